/*
 * Shows a help contact screen. It works like CallConciergeFragment: onCreateView starts a data
 * request and builds the list, logo, title and bottom sheet, and onTaskCompleted passes a 200
 * response to a main-thread handler that fills them. Here the stored active message is shown once
 * from onResume, guarded by a shared preference flag rather than on every view creation. The
 * fragment also acts as an ItemAdapter listener, showing a snackbar and collapsing the sheet when
 * onItemClick is called.
 */
package com.rennetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.adapter.CallAConciergeAdapter;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.CallForHelpDataApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.CallForHelpDataApiReponseModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;

public class CallForHelpFragment extends BaseFragment implements ItemAdapter.ItemListener {
    private static final String TAG = CallForHelpFragment.class.getSimpleName();
    private ListView mDescriptionListView;
    private ImageView mIvCaptivatedLogo;
    private CallAConciergeAdapter mCallAConciergeAdapter;
    /**
     * Controls the bottom sheet of contact rows; the help button expands it and onItemClick
     * collapses it.
     */
    BottomSheetBehavior behavior;
    RecyclerView recyclerView;
    private ArrayList<String> items;
    private ItemAdapter mAdapter;
    /**
     * Anchor for the snackbar shown in onItemClick; assigned in onCreateView.
     */
    CoordinatorLayout coordinatorLayout;
    private TextView mtvCallConciergeTitle;
    Context mContext;

    public CallForHelpFragment() {

    }

    @Override
    public void onResume() {
        super.onResume();
        String activeMessage = SharedPreferencesUtil.getInstance().getStringValue("call_a_conceirge_active_message", "");
        // The flag is set before the popup is shown, so the message appears at most once until
        // something clears the flag. The keys are shared with CallConciergeFragment, so a flag set
        // there also suppresses this popup.
        if (!TextUtils.isEmpty(activeMessage) && !SharedPreferencesUtil.getInstance().getBooleanValue("call_a_conceirge_is_dialog_shown", false)) {
            SharedPreferencesUtil.getInstance().setBooleanValue("call_a_conceirge_is_dialog_shown", true);
            showPopUp(activeMessage);
        }

    }


    private void showPopUp(String mMessage) {
        // The listener body is empty, so the positive button runs no code from this fragment.
        DialogUtil.showAlert(getActivity(), mMessage, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The response handler runs on the main thread after this method returns, so the views
        // assigned below are in place when it reads them.
        startCallForHelpDataApi();

        // The casts require a BaseActivity host; the toolbar title falls back to the app name when
        // "feature_name" is unset.
        View v = inflater.inflate(R.layout.activity_call_for_help, container, false);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));

        mDescriptionListView = v.findViewById(R.id.lv_call_concierge_desc);

        coordinatorLayout = v.findViewById(R.id.coordinatorLayout);

        // The header gets its layout params from the list without being attached; with
        // isSelectable false, taps on it are ignored.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_call_concierge, mDescriptionListView, false);
        mDescriptionListView.addHeaderView(header, null, false);

        mIvCaptivatedLogo = v.findViewById(R.id.iv_captivated_logo);
        mtvCallConciergeTitle = v.findViewById(R.id.tv_call_concierge_title);

        // The sheet must be a child of a CoordinatorLayout with a bottom-sheet behavior, or from()
        // throws IllegalArgumentException.
        behavior = BottomSheetBehavior.from(v.findViewById(R.id.bottom_sheet));
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        // Declares that content changes do not change the RecyclerView's own size, so it skips a
        // full relayout for them.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Button button = (Button) v.findViewById(R.id.btn_call_for_help);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expands the sheet to show the rows built by the response handler; before a
                // response arrives the list has no adapter.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return v;
    }

    private void startCallForHelpDataApi() {
        Log.d(TAG, "in startCallForHelpDataApi.");
        // The progress dialog is dismissed in onTaskCompleted for every result with this callback.
        ProgressBarUtil.showProgressDialog(getActivity());
        SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance();
        String userId = pref.getStringValue("USER_ID", "");
        // 40 is the request id that onTaskCompleted uses to recognise this result.
        new CallForHelpDataApi(userId).executeRequest(40, this);
    }

    @Override
    public void onTaskCompleted(APIBaseClass task, int requestId) {
        Log.d(TAG, "in onTaskCompleted and requestid is " + requestId);
        ProgressBarUtil.dismissProgressDialog();
        // Results with any other request id only dismiss the progress dialog.
        if (requestId == 40) {
            CallForHelpDataApi mCallForHelpDataApi = (CallForHelpDataApi) task;
            // A null response is ignored silently, with no toast. 402 redirects to PIN update, 200
            // fills the screen, and other codes show a toast.
            if (mCallForHelpDataApi.getResponse() != null) {
                if (mCallForHelpDataApi.getResponse().getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                } else if (mCallForHelpDataApi.getResponse().getStatus_code() == 200) {
                    handleCallAConciergeDataApiResponse(mCallForHelpDataApi.getResponse());
                } else {
                    // This runs on the request's thread; a toast needs the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Unlike the concierge version, this handler does not recheck the status code or dismiss the
     * dialog itself.
     */
    private void handleCallAConciergeDataApiResponse(final CallForHelpDataApiReponseModel callForHelpDataApiReponseModel) {
        Log.d(TAG, "in handleCallAConciergeDataApiResponse.");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                android.util.Log.d(TAG, "width is " + width + ",height is " + height);
                // Targets 90% of screen width with integer division, e.g. 1080 - 1080/10 = 972
                // pixels.
                int maxwidth = width - (width / 10);
                if (!TextUtils.isEmpty(callForHelpDataApiReponseModel.getLogoUrl())) {
                    String url = callForHelpDataApiReponseModel.getLogoUrl();
                    // With maxwidth 972, "x/image/upload/y.png" splits into "x/" and "/y.png" and
                    // becomes "x/image/upload/w_972//y.png".
                    String[] separated = url.split("image/upload");
                    url = separated[0] + "image/upload/w_" + maxwidth + "/" + separated[1];
                    Picasso.with(getActivity()).load(url).into(mIvCaptivatedLogo);
                    android.util.Log.d(TAG,"url is "+url);

                }
                if (!TextUtils.isEmpty(callForHelpDataApiReponseModel.getTitle())) {
                    mtvCallConciergeTitle.setText(callForHelpDataApiReponseModel.getTitle());
                }
                // When the body is null or empty, the description list keeps its previous adapter.
                if (callForHelpDataApiReponseModel.getBody() != null && callForHelpDataApiReponseModel.getBody().size() > 0) {
                    mCallAConciergeAdapter = new CallAConciergeAdapter(callForHelpDataApiReponseModel.getBody(), getContext());
                    mDescriptionListView.setAdapter(mCallAConciergeAdapter);
                }

                // Rows follow the fixed order Call, Email, Text; each needs a non-null, non-empty
                // value that is not "undefined". With only an email, the list is Email, Cancel.
                items = new ArrayList<String>();

                if (callForHelpDataApiReponseModel.getPhone() != null && !callForHelpDataApiReponseModel.getPhone().isEmpty() && !callForHelpDataApiReponseModel.getPhone().equals("undefined")) {
                    items.add("Call");
                }
                if (callForHelpDataApiReponseModel.getEmail() != null && !callForHelpDataApiReponseModel.getEmail().isEmpty()&& !callForHelpDataApiReponseModel.getEmail().equals("undefined")) {
                    items.add("Email");
                }
                if (callForHelpDataApiReponseModel.getSms() != null && !callForHelpDataApiReponseModel.getSms().isEmpty() && !callForHelpDataApiReponseModel.getSms().equals("undefined")) {
                    items.add("Text");
                }
                // Cancel appears only alongside at least one contact row, so with no contacts the
                // sheet is empty.
                if(!items.isEmpty()) {
                    items.add("Cancel");
                }
                mAdapter = new ItemAdapter(items, behavior, callForHelpDataApiReponseModel, getActivity());
                recyclerView.setAdapter(mAdapter);
            }
        });
    }


    @Override
    public void onItemClick(String item) {
        // The snackbar action has a null listener, so tapping "Action" runs no code here; the
        // sheet is then collapsed.
        Snackbar.make(coordinatorLayout, item + " is selected", Snackbar.LENGTH_LONG).setAction("Action", null).show();
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
