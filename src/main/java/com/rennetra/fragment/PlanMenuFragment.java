/*
 * Shows three plan-category tiles (medical, dental and vision). A tap sends a UserInfoApi request
 * for that category id. The response is handled on the UI thread: it saves the profile, then
 * routes to one of three places. A single-plan user goes to the summary screen with the whole
 * model. Otherwise, if a profile of the tapped category exists, the configure screen opens with
 * the plan type; if none exists, an alert is shown. isAlreadyClicked blocks further taps until the
 * response is handled or the fragment pauses.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.PlanConfigureActivity;
import com.rennetra.activity.SummaryPlanInfoActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.UserInfoApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.db.dao.UserPlanDao;
import com.rennetra.model.UserInfoModel;
import com.rennetra.model.UserProfileInfoModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

public class PlanMenuFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "PlanMenuFragment";
    /**
     * The intents and bundle are rebuilt on each accepted tap and filled later by the response
     * handler.
     */
    private Intent mPlanConfigure;
    private Bundle mBundle;
    private Intent mPlanSummary;
    /**
     * "1", "2" or "3" for medical, dental or vision. The dental match also accepts profile
     * category "4".
     */
    private String mSelectedPlanCategoryId;
    private String mPlanType = "";
    private boolean isPlanPresent = false;
    private boolean isAlreadyClicked = false;
    private String firstName, lastName;
    private String mUserId;
    private String cardType;
    private String planId;
    /**
     * The OK action adds no behaviour of its own.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {

        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset so that the tiles take a tap again when the screen is recreated.
        isAlreadyClicked = false;
        String cartierMessage = SharedPreferencesUtil.getInstance().getStringValue("plan_info_active_message", "");
        // The carrier message shows only when it is non-empty and the shown flag is false. Any
        // tile tap sets the flag, so the message appears on each visit until then.
        if (!TextUtils.isEmpty(cartierMessage) && !SharedPreferencesUtil.getInstance().getBooleanValue("plan_info_is_dialog_shown", false)) {
            showPopUp(cartierMessage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing re-enables the tiles and hides any open alert.
        isAlreadyClicked = false;
        dismissPopUp();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        View view = inflater.inflate(R.layout.fragment_plan_info_menu, container, false);
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));
        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        // Read from preferences each time the view is built. mUserId is sent with the request; an
        // empty default is used when the key is missing.
        planId = SharedPreferencesUtil.getInstance().getStringValue("PLAN_ID", "");
        cardType = SharedPreferencesUtil.getInstance().getStringValue("card_type", "");
        mUserId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        initView(view);
        return view;
    }

    private void showPopUp(String cartierMessage) {
        DialogUtil.showAlert(getActivity(), cartierMessage,new StriveDialog.OnPositiveButtonClickListener(){
            @Override
            public void onClick() {

            }
        });

    }

    private void dismissPopUp() {
        DialogUtil.hideAlert(getActivity().getApplicationContext());
    }


    private void initView(View view) {
        view.findViewById(R.id.medical_rl).setOnClickListener(this);
        view.findViewById(R.id.dental_rl).setOnClickListener(this);
        view.findViewById(R.id.vision_rl).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Ignores further taps while a request is pending.
        if (!isAlreadyClicked) {
            isAlreadyClicked = true;
            mPlanConfigure = new Intent(getActivity(), PlanConfigureActivity.class);
            mPlanSummary = new Intent(getActivity(), SummaryPlanInfoActivity.class);
            mBundle = new Bundle();
            switch (v.getId()) {
                case R.id.medical_rl:
                    // Any tile tap marks the carrier message as shown.
                    SharedPreferencesUtil.getInstance().setBooleanValue("plan_info_is_dialog_shown", true);
                    mPlanType = "Medical";
                    mSelectedPlanCategoryId = "1";
                    startUserInfoApi(mUserId, mSelectedPlanCategoryId);
                    break;

                case R.id.dental_rl:
                    SharedPreferencesUtil.getInstance().setBooleanValue("plan_info_is_dialog_shown", true);
                    mPlanType = "Dental";
                    mSelectedPlanCategoryId = "2";
                    startUserInfoApi(mUserId, mSelectedPlanCategoryId);
                    break;

                case R.id.vision_rl:
                    SharedPreferencesUtil.getInstance().setBooleanValue("plan_info_is_dialog_shown", true);
                    mPlanType = "Vision";
                    mSelectedPlanCategoryId = "3";
                    startUserInfoApi(mUserId, mSelectedPlanCategoryId);
                    break;
            }
        }
    }

    /**
     * Shows a progress dialog, then runs the request with id 14 and this fragment as the callback.
     * onTaskCompleted checks that same id.
     */
    private void startUserInfoApi(String userId, String planCategoryId) {
        ProgressBarUtil.showProgressDialog(getActivity());
        UserInfoApi userInfoApi = new UserInfoApi(userId, planCategoryId, getActivity());
        userInfoApi.executeRequest(14, this);
    }

    @Override
    public void onTaskCompleted(APIBaseClass request, int requestId) {
        // A response that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) return;
        if (requestId == 14) {
            UserInfoApi userInfoApi = (UserInfoApi) request;
            // A 402 status redirects to the PIN update screen instead of routing.
            if (userInfoApi.getResponse().getStatus_code() == 402) {
                Utility.reDirectToUpdatePin(getActivity());
                return;
            }
            handleUserInfoApiResponse(userInfoApi.getResponse());
        }
    }

    private void handleUserInfoApiResponse(final UserInfoModel userInfoModel) {
        Log.d(TAG, "handleUserInfoApiResponse: Plan type ? = " + userInfoModel.getIs_single_plan());
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is closed and taps are re-enabled before any routing, so
                // both happen even when an alert follows.
                ProgressBarUtil.dismissProgressDialog();
                isAlreadyClicked = false;
                // A 401 status skips saving and routing altogether.
                if (userInfoModel != null && userInfoModel.getStatus_code() != 401) {
                    //save user info into database
                    UserPlanDao.getInstance().addProfileInfo(userInfoModel);
                    SharedPreferencesUtil.getInstance().setStringValue("first_name", firstName);
                    SharedPreferencesUtil.getInstance().setStringValue("last_name", lastName);
                    SharedPreferencesUtil.getInstance().setBooleanValue("is_user_info_saved", true);
                    // A single plan skips configuration: the whole model goes to the summary
                    // screen under SINGLE_PLAN_DETAILS.
                    if (userInfoModel.getIs_single_plan() == 1) {
                        Log.d(TAG, "handleUserInfoApiResponse: Single Plan? = " + userInfoModel.getIs_single_plan());
                        mBundle.putSerializable("SINGLE_PLAN_DETAILS", userInfoModel);
                        mPlanSummary.putExtras(mBundle);
                        startActivity(mPlanSummary);
                    } else {
                        if (userInfoModel.getUser_profile_info().size() == 0) {
                            DialogUtil.showAlert(getActivity(), getString(R.string.no_plan_configured_yet), positiveBtnListener);
                        } else {
                            String planCateId;
                            // Scans every profile for the tapped category. For example, tapping
                            // Dental with profiles "1" and "4" sets isPlanPresent, because dental
                            // also accepts "4".
                            if (mSelectedPlanCategoryId != null) {
                                for (UserProfileInfoModel model : userInfoModel.getUser_profile_info()) {
                                    planCateId = model.getPlan_category_id();
                                    if (mSelectedPlanCategoryId.equalsIgnoreCase("2")) {
                                        if (planCateId.equalsIgnoreCase(mSelectedPlanCategoryId) || planCateId.equalsIgnoreCase("4")) {
                                            isPlanPresent = true;
                                        }
                                    } else {
                                        if (mSelectedPlanCategoryId.equalsIgnoreCase(planCateId)) {
                                            isPlanPresent = true;
                                        }
                                    }
                                }
                            }

                            if (isPlanPresent) {
                                // Cleared at once so that a later response starts from false.
                                isPlanPresent = false;
                                // Only the tapped category's profiles (dental also takes "4") name
                                // the type. storeBundle writes the same key each time, so for
                                // dental profiles "2" then "4" the last one, "PPO Dental", wins.
                                for (UserProfileInfoModel model : userInfoModel.getUser_profile_info()) {
                                    planCateId = model.getPlan_category_id();
                                    if (mSelectedPlanCategoryId.equalsIgnoreCase(planCateId)
                                            || (mSelectedPlanCategoryId.equalsIgnoreCase("2") && planCateId.equalsIgnoreCase("4"))) {
                                        storeBundle(planCateId);
                                    }
                                }
                                // The bundle now holds the selected_plan_type chosen by
                                // storeBundle.
                                mPlanConfigure.putExtras(mBundle);
                                startActivity(mPlanConfigure);
                            } else {
                                DialogUtil.showAlert(getActivity(), getString(R.string.no_plan_configured_yet), positiveBtnListener);
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Maps a profile category id to the plan type name passed to the configure screen. Any other
     * id writes nothing.
     */
    private void storeBundle(String planCateId) {
        if (planCateId.equalsIgnoreCase("1")) {
            mBundle.putString("selected_plan_type", "Medical");
        } else if (planCateId.equalsIgnoreCase("2")) {
            mBundle.putString("selected_plan_type", "HMO Dental");
        } else if (planCateId.equalsIgnoreCase("3")) {
            mBundle.putString("selected_plan_type", "Vision");
        } else if (planCateId.equalsIgnoreCase("4")) {
            mBundle.putString("selected_plan_type", "PPO Dental");
        }
    }
}
