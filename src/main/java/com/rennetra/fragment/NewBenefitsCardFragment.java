/*
 * Shows a benefits card as an expandable list, built from a response cached under the
 * "univeresal_id_card" key when one exists and otherwise from a BenefitsCardApi request made with
 * the stored auth token. onCreateView picks the source. On the network path a progress dialog
 * stays up until onTaskCompleted passes the result to handleBenefitsResponse on the UI thread.
 * handleBenefitsResponse branches on the response's string status: success builds a client header
 * followed by one header per plan, the not-active status shows the server message instead of the
 * list, and an invalid session offers a dialog that leads back to login.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.adapter.BenefitsCardAdapter;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.BenefitsCardApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.db.dao.NoSqlDao;
import com.rennetra.model.BenefitsCardClientModel;
import com.rennetra.model.BenefitsCardPlanModel;
import com.rennetra.model.BenefitsCardResponseModel;
import com.rennetra.model.ListHeaderModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class NewBenefitsCardFragment extends BaseFragment {
    private static final String TAG = NewBenefitsCardFragment.class.getSimpleName();

    /**
     * These are compared case-insensitively with the string from getStatus(). Any other status
     * leaves every view as it was.
     */
    private static final String SUCCESS_CODE = "200";
    private static final String CARD_NOT_ACTIVE_CODE = "400";
    private static final String INVALID_SESSION = "401";

    /**
     * Read from shared preferences just before each request. It is an empty string when nothing is
     * stored.
     */
    private String mAuthToken;
    private RecyclerView mBenefitsCardRecyclerView;
    private ExpandableListView mExpandableListView;
    private TextView mTextViewNoIdCardActive;
    private View mClientLogoDivider;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches show the dashboard and help buttons. Only the preference key for the
        // toolbar title differs: "feature_name" for the "full_strive" user type and
        // "landing_screen_feature_name" for any other. Each falls back to the app name.
        String userType = SharedPreferencesUtil.getInstance().getStringValue("strive_user_type", "");
        if (userType.equalsIgnoreCase("full_strive")) {
            ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
            ((BaseActivity) getActivity()).showHelpButton();
            ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name",getString(R.string.app_name)));
        }else{
            String featureName = SharedPreferencesUtil.getInstance().getStringValue("landing_screen_feature_name",getString(R.string.app_name));
            ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
            ((BaseActivity) getActivity()).showHelpButton();
            ((BaseActivity) getActivity()).setToolbarTitle(featureName);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A non-empty stored message is shown as an alert each time the fragment's activity is
        // created. An empty or missing message shows nothing.
        String popUpMessage = SharedPreferencesUtil.getInstance().getStringValue("benefits_card_active_message", "");
        if (!TextUtils.isEmpty(popUpMessage)) {
            showPopUp(popUpMessage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the alert opened by showPopUp through DialogUtil, passing the application context.
        dismissPopUp();
    }

    /**
     * 27 is the request tag. onTaskCompleted acts only on this same value, so the two must change
     * together.
     */
    private void callNewGetWalletCardApi() {
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        BenefitsCardApi benefitsCardApi = new BenefitsCardApi(mAuthToken);
        benefitsCardApi.executeRequest(27, this);
    }

    private void showPopUp(String popUpMsg) {
        // The positive button adds nothing beyond the dialog's own handling.
        DialogUtil.showAlert(getActivity(), popUpMsg, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    private void dismissPopUp() {
        DialogUtil.hideAlert(getActivity().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_benefits_card, container, false);
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView_Parent);
        // Keeps at most one group open. Expanding a group other than the last one collapses that
        // previous group; for example, expanding 2 and then 4 collapses 2 and records 4.
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    mExpandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        mTextViewNoIdCardActive = (TextView) view.findViewById(R.id.tv_feature_not_active);
        mClientLogoDivider = view.findViewById(R.id.client_logo_divider);

        // A cached response is rendered at once with false, because no progress dialog was opened.
        // Without one, the dialog opened here stays up until the API result reaches
        // handleBenefitsResponse with true.
        BenefitsCardResponseModel responseModel = (BenefitsCardResponseModel) NoSqlDao.getInstance().findSerializeData("univeresal_id_card");
        if (responseModel != null) {
            handleBenefitsResponse(responseModel, false);
        } else {
            //show dialog and dismiss when data reloads
            ProgressBarUtil.showProgressDialog(getActivity());
            callNewGetWalletCardApi();
        }

        return view;
    }

    @Override
    public void onTaskCompleted(final APIBaseClass responseObject, int apiType) {
        // With no attached activity there is nothing to render into, so the result is dropped.
        if (getActivity() == null) return;
        switch (apiType) {
            case 27:
                BenefitsCardResponseModel benefitsCard = ((BenefitsCardApi) responseObject).getResponse();
                // This checks the numeric getStatus_code, not the string status that
                // handleBenefitsResponse checks. A value of 402 hands off to
                // Utility.reDirectToUpdatePin and skips rendering.
                if (benefitsCard.getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                    return;
                }
                // The view updates are posted through runOnUiThread, so they run on the UI thread
                // whichever thread delivered the result.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleBenefitsResponse(((BenefitsCardApi) responseObject).getResponse(), true);
                    }
                });
                break;
        }
    }

    /**
     * dismissProgressDialog is true only on the network path, where onCreateView opened the
     * dialog.
     */
    private void handleBenefitsResponse(BenefitsCardResponseModel response, boolean dismissProgressDialog) {
        String authStatus = null;
        //dismiss progress loader
        if (dismissProgressDialog) {
            ProgressBarUtil.dismissProgressDialog();
        }

        authStatus = response.getStatus();
        if (authStatus.equalsIgnoreCase(SUCCESS_CODE)) {
            mTextViewNoIdCardActive.setVisibility(View.GONE);
            mClientLogoDivider.setVisibility(View.VISIBLE);

            List<ListHeaderModel> headerList = new ArrayList<>();

            // Group order is the client header at index 0, carrying the client list and client
            // key, then one header per entry of plan_list in order, each carrying its providers
            // and no key. For example, two plans give three groups.
            ArrayList<BenefitsCardClientModel> clientList = (ArrayList<BenefitsCardClientModel>) response.getClients();
            ListHeaderModel header = new ListHeaderModel();
            header.setHeaderName(response.getClient_display_name());
            header.setHeaderKey(response.getClient_key());
            header.setmClientList(clientList);
            headerList.add(header);
            List<BenefitsCardPlanModel> planList = response.getPlan_list();
            for (BenefitsCardPlanModel planHeader : planList) {
                ListHeaderModel planListHeader = new ListHeaderModel();
                planListHeader.setHeaderName(planHeader.getPlanType());
                planListHeader.setmProviderList(planHeader.getProviders());
                headerList.add(planListHeader);
            }
            BenefitsCardAdapter benefitsCardAdapter = new BenefitsCardAdapter(headerList, getActivity());
            // Replaces any previous adapter, so each successful response rebuilds the whole list.
            mExpandableListView.setAdapter(benefitsCardAdapter);

        } else if (authStatus.equalsIgnoreCase(CARD_NOT_ACTIVE_CODE)) {
            // Hides the list and the divider and shows the server's message in their place.
            mTextViewNoIdCardActive.setVisibility(View.VISIBLE);
            mTextViewNoIdCardActive.setText(response.getMessage());
            mExpandableListView.setVisibility(View.GONE);
            mClientLogoDivider.setVisibility(View.GONE);
        } else if (authStatus.equalsIgnoreCase(INVALID_SESSION)) {
            // This branch only shows the dialog. The logout itself runs when its positive button
            // is pressed, through invalidTokenDialogListener.
            DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), invalidTokenDialogListener);
        }
    }

    /**
     * Clears the stored email through SharedPreferencesUtil, then starts LoginActivity with
     * CLEAR_TASK and NEW_TASK so the current task's back stack is cleared, and finishes this
     * activity.
     */
    StriveDialog.OnPositiveButtonClickListener invalidTokenDialogListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
            Intent mainIntent = new Intent(getActivity(), LoginActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(mainIntent);
            getActivity().finish();
        }
    };


}
