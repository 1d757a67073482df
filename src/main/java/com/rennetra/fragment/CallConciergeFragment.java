/*
 * Shows a concierge contact screen. onCreateView starts a data request, inflates a list with a
 * header, a logo, a title and a bottom sheet of contact choices, and shows any stored active
 * message as an alert. The result comes back through onTaskCompleted, which hands a 200 response
 * to handleCallAConciergeDataApiResponse. That handler fills the logo, title, description list and
 * bottom-sheet rows on the main thread. The view fields it reads are assigned only in
 * onCreateView, so the handler depends on that method having run.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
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
import com.rennetra.api.CallAConciergeDataApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.CallAConciergeDataApiResponseModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;

public class CallConciergeFragment extends BaseFragment {
    private static final String TAG = CallConciergeFragment.class.getSimpleName();
    private ListView mDescriptionListView;
    private ImageView mIvCaptivatedLogo;
    private CallAConciergeAdapter mCallAConciergeAdapter;
    /**
     * Holds the stored active message read in onCreateView; an empty string means no popup is
     * shown.
     */
    private String mActiveMessage;
    /**
     * Controls the bottom sheet that holds the contact choices; the help button expands it and it
     * is passed to ItemAdapter.
     */
    BottomSheetBehavior behavior;
    RecyclerView recyclerView;
    /**
     * Labels for the bottom-sheet rows, rebuilt from scratch for each successful response.
     */
    private ArrayList<String> items;
    private ItemAdapter mAdapter;
    private TextView mtvCallConciergeTitle;

    public CallConciergeFragment() {
    }

    @Override
    public void onResume() {
        // Only sets the shared "call_a_conceirge_is_dialog_shown" flag when a message exists and
        // the flag is unset; no dialog is shown here. CallForHelpFragment reads the same key, so
        // once it is set there, that fragment's one-time popup is skipped.
        super.onResume();
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("call_a_conceirge_active_message", ""))&&!SharedPreferencesUtil.getInstance().getBooleanValue("call_a_conceirge_is_dialog_shown", false)){

            SharedPreferencesUtil.getInstance().setBooleanValue("call_a_conceirge_is_dialog_shown",true);

        }

    }


    /**
     * The listener has an empty body, so tapping the positive button runs no extra code from this
     * fragment.
     */
    private void showPopUp(String mMessage) {
        DialogUtil.showAlert(getActivity(), mMessage, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The handler posts its work to the main thread, which is busy running this method, so the
        // view fields below are assigned before that work reads them.
        startCallAConCiergeDataApi();

        // The casts assume the host activity is a BaseActivity and throw ClassCastException
        // otherwise; the toolbar title falls back to the app name when "feature_name" is unset.
        View v = inflater.inflate(R.layout.activity_call_concierge, container, false);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));

        mDescriptionListView = v.findViewById(R.id.lv_call_concierge_desc);
        // The header is inflated against the list for its layout params but not attached;
        // addHeaderView with isSelectable false makes it unclickable.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.header_call_concierge, mDescriptionListView, false);
        mDescriptionListView.addHeaderView(header, null, false);

        mIvCaptivatedLogo = v.findViewById(R.id.iv_captivated_logo);
        mtvCallConciergeTitle = v.findViewById(R.id.tv_call_concierge_title);

        // The sheet view must sit in a CoordinatorLayout with a bottom-sheet behavior, or from()
        // throws IllegalArgumentException; both callback methods are empty.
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

        // Tells the RecyclerView that adapter changes do not resize it, which avoids a full
        // relayout when rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        Button button = (Button) v.findViewById(R.id.btn_call_for_help);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sheet so the rows built by the response handler become visible; before
                // a response arrives the list has no adapter.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        mActiveMessage=SharedPreferencesUtil.getInstance().getStringValue("call_a_conceirge_active_message", "");
        // Runs on every view creation, so the alert appears again each time the view is rebuilt
        // while the stored message is non-empty.
        if(!mActiveMessage.isEmpty()){
            showPopUp(mActiveMessage);
        }
        return v;
    }

    private void startCallAConCiergeDataApi() {
        Log.d(TAG, "in startCallAConCiergeDataApi.");
        // The dialog stays up until onTaskCompleted dismisses it, whatever the status.
        ProgressBarUtil.showProgressDialog(getActivity());
        SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance();
        // With no stored user id the request is still sent with an empty string.
        String userId = pref.getStringValue("USER_ID", "");
        // 30 is the request id that onTaskCompleted matches to recognise this result.
        new CallAConciergeDataApi(userId).executeRequest(30, this);
    }

    @Override
    public void onTaskCompleted(APIBaseClass task, int requestId) {
        // A detached fragment has no activity, and the code below uses getActivity(), so a late
        // result is dropped here.
        if (getActivity() == null) return;
        Log.d(TAG, "in onTaskCompleted and requestid is " + requestId);
        ProgressBarUtil.dismissProgressDialog();
        if (requestId == 30) {
            CallAConciergeDataApi mCallAConciergeDataApi = (CallAConciergeDataApi) task;
            // 402 sends the user to update their PIN, 200 fills the screen, and any other code
            // shows a toast.
            if (mCallAConciergeDataApi.getResponse().getStatus_code() == 402) {
                Utility.reDirectToUpdatePin(getActivity());
            } else if (mCallAConciergeDataApi.getResponse().getStatus_code() == 200) {
                handleCallAConciergeDataApiResponse(mCallAConciergeDataApi.getResponse());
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

    /**
     * Builds a plain-text send intent addressed to the single given recipient; startActivity
     * throws ActivityNotFoundException when no app handles ACTION_SEND.
     */
    private void sendEmail(String email) {
        /* Create the Intent */
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        /* Fill it with Data */
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
        startActivity(emailIntent);
    }

    private void handleCallAConciergeDataApiResponse(final CallAConciergeDataApiResponseModel callAConciergeDataApiResponse) {
        Log.d(TAG, "in handleCallAConciergeDataApiResponse.");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing again here is harmless after the earlier dismissal in
                // onTaskCompleted.
                ProgressBarUtil.dismissProgressDialog();
                // Checks getStatusCode, a separate getter from the getStatus_code used in
                // onTaskCompleted; any other value leaves the screen unchanged.
                if (callAConciergeDataApiResponse.getStatusCode() == 200) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;
                    android.util.Log.d(TAG, "width is " + width + ",height is " + height);
                    // The logo is requested at 90% of screen width, using integer division: a
                    // width of 1080 gives 1080 - 108 = 972, and 1085 also subtracts 108, giving
                    // 977.
                    int maxwidth = width - (width / 10);
                    if (!TextUtils.isEmpty(callAConciergeDataApiResponse.getLogoUrl())) {
                        String url = callAConciergeDataApiResponse.getLogoUrl();
                        // A URL without text after image/upload loads as given. Any text after a
                        // second occurrence is dropped.
                        String[] separated = url.split("image/upload");
                        // With maxwidth 972, "x/image/upload/y.png" splits into "x/" and "/y.png"
                        // and becomes "x/image/upload/w_972//y.png".
                        if (separated.length > 1) {
                            url = separated[0] + "image/upload/w_" + maxwidth + "/" + separated[1];
                        }
                        Picasso.with(getActivity()).load(url).into(mIvCaptivatedLogo);
                        android.util.Log.d(TAG,"url is "+url);
                    }
                    if (!TextUtils.isEmpty(callAConciergeDataApiResponse.getTitle())) {
                        mtvCallConciergeTitle.setText(callAConciergeDataApiResponse.getTitle());
                    }
                    // A null or empty body leaves the list with whatever adapter it had before.
                    if (callAConciergeDataApiResponse.getBody() != null && callAConciergeDataApiResponse.getBody().size() > 0) {
                        mCallAConciergeAdapter = new CallAConciergeAdapter(callAConciergeDataApiResponse.getBody(), getContext());
                        mDescriptionListView.setAdapter(mCallAConciergeAdapter);
                    }
                    // A row is added for phone, email and SMS in that fixed order when the value
                    // is non-null, non-empty and not "undefined". For example, phone and SMS set
                    // with email "undefined" gives Call, Text, Cancel.
                    items = new ArrayList<String>();
                    if (callAConciergeDataApiResponse.getPhone() != null && !callAConciergeDataApiResponse.getPhone().isEmpty() && !callAConciergeDataApiResponse.getPhone().equals("undefined")) {
                        items.add("Call");
                    }
                    if (callAConciergeDataApiResponse.getEmail() != null && !callAConciergeDataApiResponse.getEmail().isEmpty() && !callAConciergeDataApiResponse.getEmail().equals("undefined")) {
                        items.add("Email");
                    }
                    if (callAConciergeDataApiResponse.getSms() != null && !callAConciergeDataApiResponse.getSms().isEmpty()&& !callAConciergeDataApiResponse.getSms().equals("undefined")) {
                        items.add("Text");
                    }
                    // Cancel is added only when at least one contact row exists, so with no
                    // contacts the adapter receives an empty list.
                    if(!items.isEmpty()) {
                        items.add("Cancel");
                    }
                    // Unlike CallForHelpFragment, this passes an extra true flag to the
                    // ItemAdapter constructor.
                    mAdapter = new ItemAdapter(items, behavior, callAConciergeDataApiResponse,getActivity(),true);
                    recyclerView.setAdapter(mAdapter);
                }
            }
        });
    }


}
