/*
 * Shows an emergency card over the lock screen: the user's name, blood group, age, weight,
 * allergies and medication, and up to two emergency contacts with home, mobile and work numbers.
 * onCreate binds the views through initLayout, which calls checkData to show values cached in
 * SharedPreferencesUtil, and then starts a settings request with request code 17. The reply
 * arrives in onTaskCompleted. On status 402 it sends the user to the update-PIN flow; otherwise it
 * passes the model to handleSettingsResponse, whose status codes decide which views are
 * overwritten on the UI thread. The progress dialog shown when the request starts is dismissed in
 * handleSettingsResponse. The alerts shown along the way close the screen through the two finish
 * listeners.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.SettingsApi;
import com.rennetra.application.StriveApplication;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.EmergencyAndMedicalModel;
import com.rennetra.model.EmergencyData;
import com.rennetra.model.MedicalData;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.List;

public class InCaseOfEmergecnyActivity extends BaseActivity {

    /**
     * Views for the user's own details and the first contact. Each is bound once in initLayout and
     * then written by both checkData and handleSettingsResponse, so the server reply replaces
     * whatever was cached.
     */
    private TextView mUserName, mUserBloodGroup, mUserAge, mUserWeight, mFirstEmergencyContactName, mFirstContactHomeNo, mFirstContactMobileNo, mFirstContactWorkNo;
    /**
     * Views for the second contact. Every path writes them only when a second contact exists, so
     * otherwise they keep the layout's own text.
     */
    private TextView mSecondEmergencyContactName, mSecondContactHomeNo, mSecondContactMobileNo, mSecondContactWorkNo;
    private TextView mUserAllergies, mUserMedication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_case_of_emergency);

        // When offline, the alert's button finishes the activity, but onCreate still goes on to
        // bind the views, show cached data and start the request.
        if (!(NetworkUtil.isOnline(this))) {
            DialogUtil.showAlert(InCaseOfEmergecnyActivity.this,
                    getResources().getString(R.string.network_problem),
                    positiveBtnListener1);
        }

        // Lets this window show over the lock screen, so the card can be read without unlocking
        // the device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Binding must happen before startSettingsApi, because the reply writes into these fields
        // and would hit null views otherwise.
        initLayout();

        Tracker mTracker = ((StriveApplication) this.getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getString(R.string.emergency_details_screen));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Requests fresh data even when cached values were already shown, so the server's reply
        // overwrites the cached text once it arrives.
        startSettingsApi();

    }

    /**
     * Finds each view by id and then shows cached values. checkData must run last because it
     * writes into the views found here.
     */
    private void initLayout() {

        mUserName = (TextView) findViewById(R.id.user_name);
        mUserBloodGroup = (TextView) findViewById(R.id.user_bloodgrp);
        mUserAge = (TextView) findViewById(R.id.tv_age_value);
        mUserWeight = (TextView) findViewById(R.id.tv_weight_value);
        mUserAllergies = (TextView) findViewById(R.id.tv_allergies_value);
        mUserMedication = (TextView) findViewById(R.id.tv_medication_value);

        mFirstEmergencyContactName = (TextView) findViewById(R.id.em_contact_name);
        // Puts the name view in the selected state, which a TextView needs before it runs a
        // marquee if the layout gives it one; the second contact's name view gets the same.
        mFirstEmergencyContactName.setSelected(true);
        mFirstContactHomeNo = (TextView) findViewById(R.id.tv_home_no_value);
        mFirstContactMobileNo = (TextView) findViewById(R.id.tv_mobile_no_value);
        mFirstContactWorkNo = (TextView) findViewById(R.id.tv_work_no_value);

        mSecondEmergencyContactName = (TextView) findViewById(R.id.em_contact_name1);
        mSecondEmergencyContactName.setSelected(true);
        mSecondContactHomeNo = (TextView) findViewById(R.id.tv_home_no_value1);
        mSecondContactMobileNo = (TextView) findViewById(R.id.tv_mobile_no_value1);
        mSecondContactWorkNo = (TextView) findViewById(R.id.tv_work_no_value1);

        checkData();

    }

    private void checkData() {
        // The user block is shown only if a cached name exists. The other five values are shown as
        // stored and come out blank when missing, since every read defaults to the empty string.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("user_name", ""))) {
            mUserName.setText(SharedPreferencesUtil.getInstance().getStringValue("user_name", ""));
            mUserBloodGroup.setText(SharedPreferencesUtil.getInstance().getStringValue("user_blood_group", ""));
            mUserAge.setText(SharedPreferencesUtil.getInstance().getStringValue("user_age", ""));
            mUserWeight.setText(SharedPreferencesUtil.getInstance().getStringValue("user_weight", ""));
            mUserAllergies.setText(SharedPreferencesUtil.getInstance().getStringValue("user_allergies", ""));
            mUserMedication.setText(SharedPreferencesUtil.getInstance().getStringValue("user_medication", ""));
        }

        // The first contact's cached name gates both contacts, so a cached second contact is shown
        // only when a first contact is cached too.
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
            // Nothing is cached for the user or the first contact, so a settings request is
            // started from here as well.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("user_name", ""))) {
                startSettingsApi();
            }
        }
    }

    /**
     * Shows the progress dialog, reads the stored user id and auth token (each empty if absent)
     * and sends them with request code 17, which onTaskCompleted matches to route the reply back
     * here.
     */
    private void startSettingsApi() {
        ProgressBarUtil.showProgressDialog(InCaseOfEmergecnyActivity.this);
        final String userId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        System.out.println(userId);
        final String authToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        SettingsApi settingsApi = new SettingsApi(userId, authToken);
        settingsApi.executeRequest(17, InCaseOfEmergecnyActivity.this);
    }

    @Override
    public void onTaskCompleted(APIBaseClass result, int requestCode) {
        // Replies carrying any other request code are ignored by this activity.
        if (requestCode == 17) {
            SettingsApi settingsApi = (SettingsApi) result;
            // Top-level status 402 leaves the screen for the update-PIN flow. A null response
            // falls through to handleSettingsResponse, which then only dismisses the progress
            // dialog.
            if (settingsApi.getResponse() != null && settingsApi.getResponse().getStatus_code() == 402) {
                Utility.reDirectToUpdatePin(this);
            } else {
                handleSettingsResponse(settingsApi.getResponse());
            }
        }
    }

    /**
     * Checks the top-level status first, then the separate status codes of the emergency-contact
     * part and the medical-history part; the first matching branch wins. Wherever a part reports
     * 1, its list is read from index 0, so such a part must carry at least one entry.
     */
    private void handleSettingsResponse(final EmergencyAndMedicalModel emergencyAndMedicalModel) {
        (InCaseOfEmergecnyActivity.this).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();

                if (emergencyAndMedicalModel != null) {

                    // Top-level status 2 means the session has expired, and the alert's button
                    // finishes the activity.
                    if (emergencyAndMedicalModel.getStatus_code() == 2) {
                        DialogUtil.showAlert(InCaseOfEmergecnyActivity.this,
                                InCaseOfEmergecnyActivity.this.getString(R.string.session_expired),
                                positiveBtnListener1);
                    } else if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 0 && emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 0) {
                        // Reached when both parts report 0, meaning nothing is on record; closing
                        // this alert finishes the activity.
                        DialogUtil.showAlert(InCaseOfEmergecnyActivity.this,
                                InCaseOfEmergecnyActivity.this.getString(R.string.emergency_contacts_not_found),
                                positiveBtnListener);
                    } else if (emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 1 && emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 1) {
                        // Both parts report 1, so every user view and first-contact view is
                        // overwritten. The second block depends on the list size: a contact list
                        // of size 2 fills both blocks, while size 1 leaves the second block as it
                        // was.
                        List<MedicalData> mlocalMedicalHistoryDetailsList = emergencyAndMedicalModel.getMedical_history_details().getData();
                        List<EmergencyData> mlocalEmergencyData = emergencyAndMedicalModel.getEmergency_contact_details().getData();
                        mUserName.setText(mlocalMedicalHistoryDetailsList.get(0).getName());
                        mUserBloodGroup.setText(mlocalMedicalHistoryDetailsList.get(0).getBlood_group());
                        mUserAge.setText(mlocalMedicalHistoryDetailsList.get(0).getAge());
                        mUserWeight.setText(mlocalMedicalHistoryDetailsList.get(0).getWeight());
                        mUserAllergies.setText(mlocalMedicalHistoryDetailsList.get(0).getAllergies());
                        mUserMedication.setText(mlocalMedicalHistoryDetailsList.get(0).getMedication());
                        mFirstEmergencyContactName.setText(mlocalEmergencyData.get(0).getName());
                        mFirstContactHomeNo.setText(mlocalEmergencyData.get(0).getHome());
                        mFirstContactMobileNo.setText(mlocalEmergencyData.get(0).getMobile());
                        mFirstContactWorkNo.setText(mlocalEmergencyData.get(0).getWork());
                        if (mlocalEmergencyData.size() > 1) {
                            mSecondEmergencyContactName.setText(mlocalEmergencyData.get(1).getName());
                            mSecondContactHomeNo.setText(mlocalEmergencyData.get(1).getHome());
                            mSecondContactMobileNo.setText(mlocalEmergencyData.get(1).getMobile());
                            mSecondContactWorkNo.setText(mlocalEmergencyData.get(1).getWork());
                        }
                    } else if (emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 1) {
                        // The medical part reports 1 and the contact part reports something other
                        // than 1. A contact code of 0 changes only the medical views; any other
                        // contact code writes nothing.
                        List<MedicalData> mlocalMedicalHistoryDetailsList = emergencyAndMedicalModel.getMedical_history_details().getData();
                        List<EmergencyData> mlocalEmergencyData = emergencyAndMedicalModel.getEmergency_contact_details().getData();

                        if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 1) {
                            mUserName.setText(mlocalMedicalHistoryDetailsList.get(0).getName());
                            mUserBloodGroup.setText(mlocalMedicalHistoryDetailsList.get(0).getBlood_group());
                            mUserAge.setText(mlocalMedicalHistoryDetailsList.get(0).getAge());
                            mUserWeight.setText(mlocalMedicalHistoryDetailsList.get(0).getWeight());
                            mUserAllergies.setText(mlocalMedicalHistoryDetailsList.get(0).getAllergies());
                            mUserMedication.setText(mlocalMedicalHistoryDetailsList.get(0).getMedication());
                            mFirstEmergencyContactName.setText(mlocalEmergencyData.get(0).getName());
                            mFirstContactHomeNo.setText(mlocalEmergencyData.get(0).getHome());
                            mFirstContactMobileNo.setText(mlocalEmergencyData.get(0).getMobile());
                            mFirstContactWorkNo.setText(mlocalEmergencyData.get(0).getWork());
                        } else if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 0) {
                            mUserName.setText(mlocalMedicalHistoryDetailsList.get(0).getName());
                            mUserBloodGroup.setText(mlocalMedicalHistoryDetailsList.get(0).getBlood_group());
                            mUserAge.setText(mlocalMedicalHistoryDetailsList.get(0).getAge());
                            mUserWeight.setText(mlocalMedicalHistoryDetailsList.get(0).getWeight());
                            mUserAllergies.setText(mlocalMedicalHistoryDetailsList.get(0).getAllergies());
                            mUserMedication.setText(mlocalMedicalHistoryDetailsList.get(0).getMedication());

                        }
                    } else if (emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 0) {
                        // The medical part reports 0. Contacts are written only when their part
                        // reports 1; with any other contact code the views keep their current
                        // text.
                        List<EmergencyData> mlocalEmergencyData = emergencyAndMedicalModel.getEmergency_contact_details().getData();
                        if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 1) {
                            mFirstEmergencyContactName.setText(mlocalEmergencyData.get(0).getName());
                            mFirstContactHomeNo.setText(mlocalEmergencyData.get(0).getHome());
                            mFirstContactMobileNo.setText(mlocalEmergencyData.get(0).getMobile());
                            mFirstContactWorkNo.setText(mlocalEmergencyData.get(0).getWork());
                            if (mlocalEmergencyData.size() > 1) {
                                mSecondEmergencyContactName.setText(mlocalEmergencyData.get(1).getName());
                                mSecondContactHomeNo.setText(mlocalEmergencyData.get(1).getHome());
                                mSecondContactMobileNo.setText(mlocalEmergencyData.get(1).getMobile());
                                mSecondContactWorkNo.setText(mlocalEmergencyData.get(1).getWork());
                            }
                        }
                    } else {
                        // Reached for a medical status other than 0 or 1. Each list is read only
                        // as far as it holds entries, as the branches above do.
                        List<MedicalData> mlocalMedicalHistoryDetailsList = emergencyAndMedicalModel.getMedical_history_details().getData();
                        List<EmergencyData> mlocalEmergencyData = emergencyAndMedicalModel.getEmergency_contact_details().getData();
                        if (mlocalMedicalHistoryDetailsList != null && !mlocalMedicalHistoryDetailsList.isEmpty()) {
                            mUserName.setText(mlocalMedicalHistoryDetailsList.get(0).getName());
                            mUserBloodGroup.setText(mlocalMedicalHistoryDetailsList.get(0).getBlood_group());
                            mUserAge.setText(mlocalMedicalHistoryDetailsList.get(0).getAge());
                            mUserWeight.setText(mlocalMedicalHistoryDetailsList.get(0).getWeight());
                            mUserAllergies.setText(mlocalMedicalHistoryDetailsList.get(0).getAllergies());
                            mUserMedication.setText(mlocalMedicalHistoryDetailsList.get(0).getMedication());
                        }
                        if (mlocalEmergencyData != null && !mlocalEmergencyData.isEmpty()) {
                            mFirstEmergencyContactName.setText(mlocalEmergencyData.get(0).getName());
                            mFirstContactHomeNo.setText(mlocalEmergencyData.get(0).getHome());
                            mFirstContactMobileNo.setText(mlocalEmergencyData.get(0).getMobile());
                            mFirstContactWorkNo.setText(mlocalEmergencyData.get(0).getWork());
                        }

                        if (mlocalEmergencyData != null && mlocalEmergencyData.size() > 1) {
                            mSecondEmergencyContactName.setText(mlocalEmergencyData.get(1).getName());
                            mSecondContactHomeNo.setText(mlocalEmergencyData.get(1).getHome());
                            mSecondContactMobileNo.setText(mlocalEmergencyData.get(1).getMobile());
                            mSecondContactWorkNo.setText(mlocalEmergencyData.get(1).getWork());
                        }
                    }

                }
            }
        });
    }

    /**
     * Closes the screen from the offline alert and the session-expired alert.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };

    /**
     * Closes the screen from the no-contacts alert, just as positiveBtnListener1 does.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button acts exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
