/*
 * Shows the signed-in user's medical profile and up to two emergency contacts, and lets the user
 * turn a background lock service on or off. When the view is built, initView binds the text views,
 * restores the switch from preferences and calls checkData. checkData fills the screen from cached
 * preference strings, or calls startSettingsApi if nothing usable is cached. The API result
 * returns through onTaskCompleted, which either redirects to a PIN update or passes the model to
 * handleSettingsResponse. handleSettingsResponse fills the views, or shows an alert whose button
 * either closes the screen or sends the user back to login.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.SettingsApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.EmergencyAndMedicalModel;
import com.rennetra.model.EmergencyData;
import com.rennetra.model.MedicalData;
import com.rennetra.services.LockService;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.List;

/**
 * Registers itself as the OnTaskCompleteCallBack for the settings request, so the response always
 * comes back to onTaskCompleted on this instance.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, OnTaskCompleteCallBack {

    /**
     * The medical-profile views, assigned in initView and written by both checkData and
     * handleSettingsResponse; they are null until initView has run.
     */
    private TextView mUserName, mUserBloodGroup, mUserAge, mUserWeight, mUserAllergies, mUserMedication;
    /**
     * The views for the first contact, filled from index 0 of the contact list or from the
     * "first_" preference keys.
     */
    private TextView mFirstEmergencyContactName, mFirstContactHomeNo, mFirstContactMobileNo, mFirstContactWorkNo;
    /**
     * The views for the second contact, filled only when a second entry exists in the response or
     * a second name is cached.
     */
    private TextView mSecondEmergencyContactName, mSecondContactHomeNo, mSecondContactMobileNo, mSecondContactWorkNo;
    /**
     * Mirrors the "switch_on" preference and starts or stops LockService when the user toggles it.
     */
    private Switch mOnOffSwitch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        // Resets the shared static flag on BaseActivity each time this view is created.
        BaseActivity.explicitLogoutFlag = false;
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        getArguments();
        initView(view);
        return view;
    }

    /**
     * Must run before checkData and handleSettingsResponse, because both write to the fields
     * assigned here.
     */
    public void initView(View view) {
        mUserName = (TextView) view.findViewById(R.id.user_name);
        mUserBloodGroup = (TextView) view.findViewById(R.id.user_bloodgrp);
        mUserAge = (TextView) view.findViewById(R.id.tv_age_value);
        mUserWeight = (TextView) view.findViewById(R.id.tv_weight_value);
        mUserAllergies = (TextView) view.findViewById(R.id.tv_allergies_value);
        mUserMedication = (TextView) view.findViewById(R.id.tv_medication_value);
        mFirstEmergencyContactName = (TextView) view.findViewById(R.id.em_contact_name);
        // Puts the name view in the selected state, which a TextView needs before it can
        // marquee-scroll long text if the layout sets that ellipsize mode.
        mFirstEmergencyContactName.setSelected(true);
        mFirstContactHomeNo = (TextView) view.findViewById(R.id.tv_home_no_value);
        mFirstContactMobileNo = (TextView) view.findViewById(R.id.tv_mobile_no_value);
        mFirstContactWorkNo = (TextView) view.findViewById(R.id.tv_work_no_value);
        mSecondEmergencyContactName = (TextView) view.findViewById(R.id.em_contact_name1);
        mSecondEmergencyContactName.setSelected(true);
        mSecondContactHomeNo = (TextView) view.findViewById(R.id.tv_home_no_value1);
        mSecondContactMobileNo = (TextView) view.findViewById(R.id.tv_mobile_no_value1);
        mSecondContactWorkNo = (TextView) view.findViewById(R.id.tv_work_no_value1);
        mOnOffSwitch = (Switch) view.findViewById(R.id.toggle_btn);
        // Defaults to false, so on a fresh install the switch starts off and the service is not
        // started.
        boolean switch_on = SharedPreferencesUtil.getInstance().getBooleanValue("switch_on", false);
        System.out.println(switch_on);
        mOnOffSwitch.setChecked(switch_on);
        // The listener is attached only after setChecked, so restoring the saved state does not
        // fire onCheckedChanged and does not start or stop the service again.
        mOnOffSwitch.setOnCheckedChangeListener(new SwitchCheckState());
        // Runs last, once every field it writes has been bound.
        checkData();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Handles only user toggles, because initView restores the saved state before it attaches this
     * listener.
     */
    private class SwitchCheckState implements Switch.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Writes the state under two keys: "switch_on" through the instance helper and
            // "isLockEnabled" through the static helper. Code that reads either key sees the same
            // value.
            if (isChecked) {
                System.out.println("Switch On");
                SharedPreferencesUtil.getInstance().setBooleanValue("switch_on", true);
                getActivity().startService(new Intent(getActivity(), LockService.class));
                System.out.println("Service Started");
                SharedPreferencesUtil.setSharedPrefBooleanData("isLockEnabled", true);
            } else {
                System.out.println("Switch Off");
                SharedPreferencesUtil.getInstance().setBooleanValue("switch_on", false);
                SharedPreferencesUtil.setSharedPrefBooleanData("isLockEnabled", false);
                getActivity().stopService(new Intent(getActivity(), LockService.class));
                System.out.println("Service Stopped");
            }
        }
    }

    /**
     * Each group of views is filled only if its name key holds a non-empty string. Example: if
     * "user_name" is cached but "first_contact_name" is empty, the profile is filled, the contacts
     * stay blank and no request is sent, because the else branch checks "user_name" again.
     */
    private void checkData() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("user_name", ""))) {
            mUserName.setText(SharedPreferencesUtil.getInstance().getStringValue("user_name", ""));
            mUserBloodGroup.setText(SharedPreferencesUtil.getInstance().getStringValue("user_blood_group", ""));
            mUserAge.setText(SharedPreferencesUtil.getInstance().getStringValue("user_age", ""));
            mUserWeight.setText(SharedPreferencesUtil.getInstance().getStringValue("user_weight", ""));
            mUserAllergies.setText(SharedPreferencesUtil.getInstance().getStringValue("user_allergies", ""));
            mUserMedication.setText(SharedPreferencesUtil.getInstance().getStringValue("user_medication", ""));
        }

        // The second contact is checked only inside this branch, so a cached second contact is not
        // shown unless a first contact name is cached too.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("first_contact_name", ""))) {
            mFirstEmergencyContactName.setText(SharedPreferencesUtil.getInstance().getStringValue("first_contact_name", ""));
            mFirstContactHomeNo.setText(SharedPreferencesUtil.getInstance().getStringValue("first_home_no", ""));
            mFirstContactMobileNo.setText(SharedPreferencesUtil.getInstance().getStringValue("first_mobile_no", ""));
            mFirstContactWorkNo.setText(SharedPreferencesUtil.getInstance().getStringValue("first_work_no", ""));
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("second_contact_name", ""))) {
                mSecondContactWorkNo.setText(SharedPreferencesUtil.getInstance().getStringValue("second_work_no", ""));
                mSecondEmergencyContactName.setText(SharedPreferencesUtil.getInstance().getStringValue("second_contact_name", ""));
                mSecondContactHomeNo.setText(SharedPreferencesUtil.getInstance().getStringValue("second_home_no", ""));
                mSecondContactMobileNo.setText(SharedPreferencesUtil.getInstance().getStringValue("second_mobile_no", ""));
            }
        } else {
            // Nothing cached locally, so fetch the data from the server
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("user_name", ""))) {
               // The network request is made only when neither the user name nor the first contact
               // name is cached.
               startSettingsApi();
            }
        }
    }

    /**
     * Reads the user id and auth token from preferences with empty defaults and passes them
     * straight to SettingsApi.
     */
    private void startSettingsApi() {
        String userId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        System.out.println(userId);
        String authToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        SettingsApi settingsApi = new SettingsApi(userId, authToken);
        // The command code 17 is returned as requestedCommand, and onTaskCompleted uses it to tell
        // this request apart from others.
        settingsApi.executeRequest(17, this);
    }

    /**
     * Receives the finished request and sends it either to the PIN-update flow or to
     * handleSettingsResponse.
     */
    @Override
    public void onTaskCompleted(APIBaseClass apibc, int requestedCommand) {
        // Stops here if the fragment has been detached, because every later step needs a non-null
        // activity.
        if (getActivity() == null) return;

        // Relies on 17 being the code passed to executeRequest in startSettingsApi. The cast below
        // is valid only for that request.
        if (requestedCommand == 17) {
            SettingsApi settingsAndMedicalApi = (SettingsApi) apibc;
            // 402: the user has to update the PIN first
            if (settingsAndMedicalApi.getResponse() != null && settingsAndMedicalApi.getResponse().getStatus_code() == 402) {
                Utility.reDirectToUpdatePin(getActivity());
            } else {

                handleSettingsResponse(settingsAndMedicalApi.getResponse());
            }
        }
    }

    /**
     * Decides what to show from the top-level status and the two section statuses, checked in
     * order: 2 means the session has expired, both sections 0 means there is no data, both 1 fills
     * everything, and the later branches handle mixed or other codes.
     */
    private void handleSettingsResponse(final EmergencyAndMedicalModel emergencyAndMedicalModel) {
        // Posts the work to the UI thread so the views are updated there, whatever thread delivers
        // the callback. A null model leaves the screen unchanged.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null model shows no alert and leaves any values already on screen.
                if (emergencyAndMedicalModel != null) {
                    // Status 2 means the session has expired
                    if (emergencyAndMedicalModel.getStatus_code() == 2) {
                        DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), positiveBtnListener1);
                    } else if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 0 &&
                            emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 0) {
                        // Its button finishes the host activity, so with no history and no
                        // contacts the user leaves this screen.
                        DialogUtil.showAlert(getActivity(), getString(R.string.no_contact_history), positiveBtnListener);
                    } else if (emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 1 &&
                            emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 1) {
                        // This branch and the later data branches read index 0 without checking
                        // the size, so they assume a status of 1 comes with at least one entry.
                        List<MedicalData> medicalData = emergencyAndMedicalModel.getMedical_history_details().getData();
                        List<EmergencyData> emergencyData = emergencyAndMedicalModel.getEmergency_contact_details().getData();
                        mUserName.setText(medicalData.get(0).getName());
                        mUserBloodGroup.setText(medicalData.get(0).getBlood_group());
                        mUserAge.setText(medicalData.get(0).getAge());
                        mUserWeight.setText(medicalData.get(0).getWeight());
                        mUserAllergies.setText(medicalData.get(0).getAllergies());
                        mUserMedication.setText(medicalData.get(0).getMedication());
                        mFirstEmergencyContactName.setText(emergencyData.get(0).getName());
                        mFirstContactHomeNo.setText(emergencyData.get(0).getHome());
                        mFirstContactMobileNo.setText(emergencyData.get(0).getMobile());
                        mFirstContactWorkNo.setText(emergencyData.get(0).getWork());
                        // A second contact is optional, so a list of size 1 leaves the second set
                        // of views as they were.
                        if (emergencyData.size() > 1) {
                            mSecondEmergencyContactName.setText(emergencyData.get(1).getName());
                            mSecondContactHomeNo.setText(emergencyData.get(1).getHome());
                            mSecondContactMobileNo.setText(emergencyData.get(1).getMobile());
                            mSecondContactWorkNo.setText(emergencyData.get(1).getWork());
                        }
                    } else if (emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 1) {
                        List<MedicalData> medicalData = emergencyAndMedicalModel.getMedical_history_details().getData();
                        List<EmergencyData> emergencyData = emergencyAndMedicalModel.getEmergency_contact_details().getData();
                        if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 1) {
                            mUserName.setText(medicalData.get(0).getName());
                            mUserBloodGroup.setText(medicalData.get(0).getBlood_group());
                            mUserAge.setText(medicalData.get(0).getAge());
                            mUserWeight.setText(medicalData.get(0).getWeight());
                            mUserAllergies.setText(medicalData.get(0).getAllergies());
                            mUserMedication.setText(medicalData.get(0).getMedication());
                            mFirstEmergencyContactName.setText(emergencyData.get(0).getName());
                            mFirstContactHomeNo.setText(emergencyData.get(0).getHome());
                            mFirstContactMobileNo.setText(emergencyData.get(0).getMobile());
                            mFirstContactWorkNo.setText(emergencyData.get(0).getWork());
                        } else if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 0) {
                            mUserName.setText(medicalData.get(0).getName());
                            mUserBloodGroup.setText(medicalData.get(0).getBlood_group());
                            mUserAge.setText(medicalData.get(0).getAge());
                            mUserWeight.setText(medicalData.get(0).getWeight());
                            mUserAllergies.setText(medicalData.get(0).getAllergies());
                            mUserMedication.setText(medicalData.get(0).getMedication());
                        }
                    } else if (emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 0) {
                        List<EmergencyData> emergencyData = emergencyAndMedicalModel.getEmergency_contact_details().getData();
                        if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 1) {
                            mFirstEmergencyContactName.setText(emergencyData.get(0).getName());
                            mFirstContactHomeNo.setText(emergencyData.get(0).getHome());
                            mFirstContactMobileNo.setText(emergencyData.get(0).getMobile());
                            mFirstContactWorkNo.setText(emergencyData.get(0).getWork());
                            if (emergencyData.size() > 1) {
                                mSecondEmergencyContactName.setText(emergencyData.get(1).getName());
                                mSecondContactHomeNo.setText(emergencyData.get(1).getHome());
                                mSecondContactMobileNo.setText(emergencyData.get(1).getMobile());
                                mSecondContactWorkNo.setText(emergencyData.get(1).getWork());
                            }
                        }
                    } else {
                        // Handles any medical status other than 0 or 1, and reads both lists at
                        // index 0 whatever their codes are.
                        List<MedicalData> medicalData = emergencyAndMedicalModel.getMedical_history_details().getData();
                        List<EmergencyData> emergencyData = emergencyAndMedicalModel.getEmergency_contact_details().getData();
                        mUserName.setText(medicalData.get(0).getName());
                        mUserBloodGroup.setText(medicalData.get(0).getBlood_group());
                        mUserAge.setText(medicalData.get(0).getAge());
                        mUserWeight.setText(medicalData.get(0).getWeight());
                        mUserAllergies.setText(medicalData.get(0).getAllergies());
                        mUserMedication.setText(medicalData.get(0).getMedication());
                        mFirstEmergencyContactName.setText(emergencyData.get(0).getName());
                        mFirstContactHomeNo.setText(emergencyData.get(0).getHome());
                        mFirstContactMobileNo.setText(emergencyData.get(0).getMobile());
                        mFirstContactWorkNo.setText(emergencyData.get(0).getWork());
                        if (emergencyData.size() > 1) {
                            mSecondEmergencyContactName.setText(emergencyData.get(1).getName());
                            mSecondContactHomeNo.setText(emergencyData.get(1).getHome());
                            mSecondContactMobileNo.setText(emergencyData.get(1).getMobile());
                            mSecondContactWorkNo.setText(emergencyData.get(1).getWork());
                        }
                    }
                }
            }
        });

    }

    /**
     * Used for the "no contact history" alert: it closes the host activity.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            getActivity().finish();
        }
    };

    /**
     * Used for the "session expired" alert: it clears the stored email and opens LoginActivity in
     * a fresh task.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK removes the existing back stack, so pressing back
            // after login cannot return to this screen. The finish call below also closes the
            // current activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    };

}
