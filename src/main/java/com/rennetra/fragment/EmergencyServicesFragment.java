/*
 * Builds a menu of three tappable rows (contacts, medical history, settings) and, as soon as the
 * fragment is created, runs three requests in a fixed chain: settings (action 17), then medical
 * history (18), then emergency contacts (20), each started from onTaskCompleted once the previous
 * result arrives. Each response handler copies fields into SharedPreferencesUtil string keys, and
 * onClick later reads "first_contact_name" and "user_name" to choose between an add screen and a
 * view screen. A stored message is shown once as a popup, until any row tap sets
 * "emergency_is_dialog_shown". A 402 status at any step stops the chain and calls
 * Utility.reDirectToUpdatePin.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.AddEmergencyContactsActivity;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.activity.MedicalHistoryActivity;
import com.rennetra.activity.SettingsActivity;
import com.rennetra.activity.ViewEmergencyContactsActivity;
import com.rennetra.activity.ViewMedicalHistoryActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.SettingsApi;
import com.rennetra.api.ViewEmergencyContactsApi;
import com.rennetra.api.ViewMedicalHistoryApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.EmergencyAndMedicalModel;
import com.rennetra.model.EmergencyDetailModel;
import com.rennetra.model.MedicalDetailModel;
import com.rennetra.model.ViewEmergencyContactsModel;
import com.rennetra.model.ViewMedicalHistoryModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.List;

/**
 * Acts as the click listener for the three rows and as the callback for the requests, since each
 * executeRequest call passes this fragment and results come back through onTaskCompleted with the
 * action id given.
 */
public class EmergencyServicesFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned only by startViewEmergencyContactsApi; the other request starters read the same
     * preference values into locals instead.
     */
    private String mUserId;
    private String mAuthToken;
    private TextView mText;

    /**
     * Decides whether to show the stored message popup; runs after onCreate has already started
     * the request chain.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty default means no message is stored, and then no popup is shown at all.
        String notificationMsg = SharedPreferencesUtil.getInstance().getStringValue("emergency_services_active_message", "");
        if (!TextUtils.isEmpty(notificationMsg)) {
            // This flag is set to true only in onClick, so the popup reappears each time the
            // fragment's activity is created until the user taps one of the rows; showing the
            // popup does not set it.
            boolean isDialogShow = SharedPreferencesUtil.getInstance().getBooleanValue("emergency_is_dialog_shown", false);
            if (!isDialogShow)
                showPopUp(notificationMsg);
        }
    }

    /**
     * Starts the request chain here rather than in onCreateView, so it runs once per fragment
     * creation and not on every view rebuild.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startSettingsApi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_emergency_services,
                container, false);
        // The host activity must be a BaseActivity; any other host makes this cast throw
        // ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showDashBoardIcon(getActivity());
        activity.showHelpButton();
        // The toolbar title comes from the stored "feature_name" value and falls back to the app
        // name string when nothing is stored.
        activity.setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));
        initView(view);
        return view;
    }

    /**
     * Routes the three row views to onClick; the ids here must match the cases in onClick's
     * switch.
     */
    private void initView(final View view) {
        view.findViewById(R.id.rl_es_contacts).setOnClickListener(this);
        view.findViewById(R.id.rl_es_medical_history).setOnClickListener(this);
        view.findViewById(R.id.rl_es_settings).setOnClickListener(this);
    }

    /**
     * Shows the message through DialogUtil with a positive-button listener that does nothing
     * further.
     */
    private void showPopUp(String notificationMsg) {
        DialogUtil.showAlert(getActivity(), notificationMsg, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
            }
        });
    }


    /**
     * Every branch first sets "emergency_is_dialog_shown" so the popup from onActivityCreated is
     * not shown again, then picks the next screen from values the response handlers stored.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_es_contacts:
                SharedPreferencesUtil.getInstance().setBooleanValue("emergency_is_dialog_shown", true);
                String firstContactName = SharedPreferencesUtil.getInstance().getStringValue("first_contact_name", "");
                // An empty "first_contact_name" means no contact has been stored yet, so the add
                // screen opens; once a handler has stored a name, the view screen opens. If the
                // user taps before the chain finishes, whatever value was stored earlier decides.
                if (TextUtils.isEmpty(firstContactName)) {
                    intent = new Intent(getActivity(), AddEmergencyContactsActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), ViewEmergencyContactsActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_es_medical_history:
                SharedPreferencesUtil.getInstance().setBooleanValue("emergency_is_dialog_shown", true);
                String userName = SharedPreferencesUtil.getInstance().getStringValue("user_name", "");
                // Same choice as for contacts, keyed on "user_name", which both
                // handleSettingsResponse and handleViewMedicalHistoryResponse fill from the first
                // medical history record.
                if (TextUtils.isEmpty(userName)) {
                    intent = new Intent(getActivity(), MedicalHistoryActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), ViewMedicalHistoryActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.rl_es_settings:
                SharedPreferencesUtil.getInstance().setBooleanValue("emergency_is_dialog_shown", true);
                 intent = new Intent(getActivity(), SettingsActivity.class);
                // SettingsActivity receives a fixed identifier and the settings title string as
                // extras.
                intent.putExtra("emergency_identifier", "Settings");
                intent.putExtra("settingsType", getString(R.string.settings_text));
                startActivity(intent);
                break;
        }
    }

    /**
     * First step of the chain. The progress dialog is shown only here; later steps reuse it and
     * each completion dismisses it. Missing "USER_ID" or "authToken" values are sent as empty
     * strings, and action id 17 routes the result to the first case of onTaskCompleted.
     */
    private void startSettingsApi() {
        ProgressBarUtil.showProgressDialog(getActivity());
        String userId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        System.out.println(userId);
        String authToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        SettingsApi settingsApi = new SettingsApi(userId, authToken);
        settingsApi.executeRequest(17, this);
    }

    /**
     * Receives every request result and advances the chain in order 17, 18, 20; case 20 starts
     * nothing, so the chain ends there.
     */
    @Override
    public void onTaskCompleted(APIBaseClass apiBase, int actionId) {
        // Returns early once the fragment is detached, because each handler calls
        // getActivity().runOnUiThread and would fail on a null activity.
        if (getActivity() == null) return;
        ProgressBarUtil.dismissProgressDialog();
        switch (actionId) {
            case 17:
                SettingsApi settingsApi = (SettingsApi) apiBase;
                // The 402 check applies only to a non-null response; a null response skips the
                // redirect, reaches the handler (which ignores null) and the chain still moves on
                // to the next request.
                if (settingsApi.getResponse() != null && settingsApi.getResponse().getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                    return;
                }
                handleSettingsResponse(settingsApi.getResponse());
                // Medical history is requested only after the settings handler has been posted, so
                // when its list is non-empty its values overwrite the "user_*" keys the settings
                // response may have written.
                startViewMedicalHistoryApi();
                break;
            case 18:
                ViewMedicalHistoryApi viewMedicalHistoryApi = (ViewMedicalHistoryApi) apiBase;
                if (viewMedicalHistoryApi.getResponse() != null && viewMedicalHistoryApi.getResponse().getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                    return;
                }
                handleViewMedicalHistoryResponse(viewMedicalHistoryApi.getResponse());

                // Contacts are requested last; their handler writes the same "first_*" and
                // "second_*" keys as the settings handler and also the contact id keys, which the
                // settings handler never writes.
                startViewEmergencyContactsApi();
                break;
            case 20:
                ViewEmergencyContactsApi viewEmergencyContactsApi = (ViewEmergencyContactsApi) apiBase;
                if (viewEmergencyContactsApi.getResponse() != null && viewEmergencyContactsApi.getResponse().getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                    return;
                }
                handleViewEmergencyContactsResponse(viewEmergencyContactsApi.getResponse());
                break;
        }
    }


    StriveDialog.OnPositiveButtonClickListener finishListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            getActivity().finish();
        }
    };

    /**
     * Used when the settings response reports status 2. Clears the stored email, then starts
     * LoginActivity with CLEAR_TASK and NEW_TASK so the existing task's back stack is dropped, and
     * finishes the current activity.
     */
    StriveDialog.OnPositiveButtonClickListener logoutListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
            Intent i = new Intent(getActivity(), LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(i);
            getActivity().finish();
        }
    };

    /**
     * Handles the combined settings response. A top-level status of 2 shows the session-expired
     * alert with logoutListener and stores nothing; otherwise the two nested status codes decide
     * which records are copied into preferences.
     */
    private void handleSettingsResponse(final EmergencyAndMedicalModel emergencyAndMedicalModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                if (emergencyAndMedicalModel != null) {
                    if (emergencyAndMedicalModel.getStatus_code() == 2) {
                        DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), logoutListener);
                        return;
                    }
                    // When both nested codes are 0, nothing is stored. Only the pairs (1,0), (0,1)
                    // and (1,1) store anything; any other pair, such as contacts 2 and history 0,
                    // passes through every branch without a write.
                    if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() != 0 || emergencyAndMedicalModel.getMedical_history_details().getStatus_code() != 0) {
                        // Contacts 1 and history 0: only contact keys are written. For example,
                        // with two entries in the contact data both "first_*" and "second_*" are
                        // stored; with one entry only "first_*" is written and the existing
                        // "second_*" values stay as they were.
                        if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 1 && emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 0) {
                            // A status of 1 is taken to mean the data list has at least one entry;
                            // get(0) on an empty list would throw IndexOutOfBoundsException.
                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_name", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getName());
                            SharedPreferencesUtil.getInstance().setStringValue("first_home_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getHome());
                            SharedPreferencesUtil.getInstance().setStringValue("first_mobile_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getMobile());
                            SharedPreferencesUtil.getInstance().setStringValue("first_work_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getWork());
                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_relation_name", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getRelation());
                            SharedPreferencesUtil.getInstance().setStringValue("first_default_contact", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getDefault_contact_number());

                            // The second contact is optional, so it is copied only when the list
                            // has more than one entry; entries past index 1 are never stored.
                            if (emergencyAndMedicalModel.getEmergency_contact_details().getData().size() > 1) {
                                SharedPreferencesUtil.getInstance().setStringValue("second_contact_name", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getName());
                                SharedPreferencesUtil.getInstance().setStringValue("second_home_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getHome());
                                SharedPreferencesUtil.getInstance().setStringValue("second_mobile_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getMobile());
                                SharedPreferencesUtil.getInstance().setStringValue("second_work_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getWork());
                                SharedPreferencesUtil.getInstance().setStringValue("second_contact_relation_name", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getRelation());
                                SharedPreferencesUtil.getInstance().setStringValue("second_default_contact", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getDefault_contact_number());
                            }
                        } else if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 0 && emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 1) {
                            SharedPreferencesUtil.getInstance().setStringValue("user_name", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getName());
                            SharedPreferencesUtil.getInstance().setStringValue("user_age", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getAge());
                            SharedPreferencesUtil.getInstance().setStringValue("user_weight", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getWeight());
                            SharedPreferencesUtil.getInstance().setStringValue("user_blood_group", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getBlood_group());
                            SharedPreferencesUtil.getInstance().setStringValue("user_allergies", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getAllergies());
                            SharedPreferencesUtil.getInstance().setStringValue("user_medication", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getMedication());
                        } else if (emergencyAndMedicalModel.getEmergency_contact_details().getStatus_code() == 1 && emergencyAndMedicalModel.getMedical_history_details().getStatus_code() == 1) {
                            SharedPreferencesUtil.getInstance().setStringValue("user_name", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getName());
                            SharedPreferencesUtil.getInstance().setStringValue("user_age", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getAge());
                            SharedPreferencesUtil.getInstance().setStringValue("user_weight", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getWeight());
                            SharedPreferencesUtil.getInstance().setStringValue("user_blood_group", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getBlood_group());
                            SharedPreferencesUtil.getInstance().setStringValue("user_allergies", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getAllergies());
                            SharedPreferencesUtil.getInstance().setStringValue("user_medication", emergencyAndMedicalModel.getMedical_history_details().getData().get(0).getMedication());

                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_name", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getName());
                            SharedPreferencesUtil.getInstance().setStringValue("first_home_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getHome());
                            SharedPreferencesUtil.getInstance().setStringValue("first_mobile_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getMobile());
                            SharedPreferencesUtil.getInstance().setStringValue("first_work_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getWork());
                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_relation_name", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getRelation());
                            SharedPreferencesUtil.getInstance().setStringValue("first_default_contact", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(0).getDefault_contact_number());

                            if (emergencyAndMedicalModel.getEmergency_contact_details().getData().size() > 1) {
                                SharedPreferencesUtil.getInstance().setStringValue("second_contact_name", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getName());
                                SharedPreferencesUtil.getInstance().setStringValue("second_home_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getHome());
                                SharedPreferencesUtil.getInstance().setStringValue("second_mobile_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getMobile());
                                SharedPreferencesUtil.getInstance().setStringValue("second_work_no", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getWork());
                                SharedPreferencesUtil.getInstance().setStringValue("second_contact_relation_name", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getRelation());
                                SharedPreferencesUtil.getInstance().setStringValue("second_default_contact", emergencyAndMedicalModel.getEmergency_contact_details().getData().get(1).getDefault_contact_number());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Second step, started only from the action 17 case of onTaskCompleted. It reuses the progress
     * dialog from the first step instead of showing a new one, and action id 18 routes its result
     * back.
     */
    private void startViewMedicalHistoryApi() {
        String userId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        String authToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        System.out.println("User ID is " + userId);
        ViewMedicalHistoryApi viewMedicalHistoryApi = new ViewMedicalHistoryApi(userId, authToken);
        viewMedicalHistoryApi.executeRequest(18, this);
    }

    /**
     * Stores the first medical history record only when the status is 1 and the list is non-null
     * and non-empty; every other response leaves the stored "user_*" values unchanged.
     */
    private void handleViewMedicalHistoryResponse(final ViewMedicalHistoryModel viewMedicalHistoryModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("1111111111111111111111111111");
                // Dismissed again here although onTaskCompleted has already dismissed it before
                // this handler runs.
                ProgressBarUtil.dismissProgressDialog();
                if (viewMedicalHistoryModel != null) {
                    if (viewMedicalHistoryModel.getStatus_code() == 1) {
                        List<MedicalDetailModel> listData = viewMedicalHistoryModel.getMedical_history_details();
                        if (listData == null || listData.size() == 0)
                            return;

                        // Only index 0 is read; any further records in the list are ignored.
                        SharedPreferencesUtil.getInstance().setStringValue("user_name", viewMedicalHistoryModel.getMedical_history_details().get(0).getName());
                        SharedPreferencesUtil.getInstance().setStringValue("user_age", viewMedicalHistoryModel.getMedical_history_details().get(0).getAge());
                        SharedPreferencesUtil.getInstance().setStringValue("user_weight", viewMedicalHistoryModel.getMedical_history_details().get(0).getWeight());
                        SharedPreferencesUtil.getInstance().setStringValue("user_blood_group", viewMedicalHistoryModel.getMedical_history_details().get(0).getBlood_group());
                        SharedPreferencesUtil.getInstance().setStringValue("user_allergies", viewMedicalHistoryModel.getMedical_history_details().get(0).getAllergies());
                        SharedPreferencesUtil.getInstance().setStringValue("user_medication", viewMedicalHistoryModel.getMedical_history_details().get(0).getMedication());
                    }
                }
            }
        });
    }

    /**
     * Last step, started only from the action 18 case. It keeps the user id and token in fields
     * rather than locals, and action id 20 routes its result back.
     */
    private void startViewEmergencyContactsApi() {
        mUserId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        System.out.println("User ID is " + mUserId);
        ViewEmergencyContactsApi viewEmergencyContactsApi = new ViewEmergencyContactsApi(mUserId, mAuthToken);
        viewEmergencyContactsApi.executeRequest(20, this);
    }

    /**
     * Final handler of the chain. With status 1 and at least one entry it stores the first
     * contact, including its id, and stores the second contact only when the list has two or more
     * entries.
     */
    private void handleViewEmergencyContactsResponse(final ViewEmergencyContactsModel viewEmergencyContactsModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                if (viewEmergencyContactsModel != null) {
                    if (viewEmergencyContactsModel.getStatus_code() == 1) {
                        List<EmergencyDetailModel> listData = viewEmergencyContactsModel.getEmergency_contact_details();
                        if (listData == null || listData.size() == 0)
                            return;

                        // Unlike the settings handler, this one also stores the contact id for
                        // each stored contact.
                        SharedPreferencesUtil.getInstance().setStringValue("first_contact_id", viewEmergencyContactsModel.getEmergency_contact_details().get(0).getId());
                        SharedPreferencesUtil.getInstance().setStringValue("first_contact_name", viewEmergencyContactsModel.getEmergency_contact_details().get(0).getName());

                        SharedPreferencesUtil.getInstance().setStringValue("first_home_no", viewEmergencyContactsModel.getEmergency_contact_details().get(0).getHome());
                        SharedPreferencesUtil.getInstance().setStringValue("first_mobile_no", viewEmergencyContactsModel.getEmergency_contact_details().get(0).getMobile());
                        SharedPreferencesUtil.getInstance().setStringValue("first_work_no", viewEmergencyContactsModel.getEmergency_contact_details().get(0).getWork());

                        SharedPreferencesUtil.getInstance().setStringValue("first_contact_relation_name", viewEmergencyContactsModel.getEmergency_contact_details().get(0).getRelation());
                        SharedPreferencesUtil.getInstance().setStringValue("first_default_contact", viewEmergencyContactsModel.getEmergency_contact_details().get(0).getDefault_contact_number());

                        // With exactly one entry, the "second_*" keys keep whatever values were
                        // stored before; they are not cleared.
                        if (listData.size() > 1) {
                            SharedPreferencesUtil.getInstance().setStringValue("second_contact_id", viewEmergencyContactsModel.getEmergency_contact_details().get(1).getId());
                            SharedPreferencesUtil.getInstance().setStringValue("second_contact_name", viewEmergencyContactsModel.getEmergency_contact_details().get(1).getName());

                            SharedPreferencesUtil.getInstance().setStringValue("second_home_no", viewEmergencyContactsModel.getEmergency_contact_details().get(1).getHome());
                            SharedPreferencesUtil.getInstance().setStringValue("second_mobile_no", viewEmergencyContactsModel.getEmergency_contact_details().get(1).getMobile());
                            SharedPreferencesUtil.getInstance().setStringValue("second_work_no", viewEmergencyContactsModel.getEmergency_contact_details().get(1).getWork());

                            SharedPreferencesUtil.getInstance().setStringValue("second_contact_relation_name", viewEmergencyContactsModel.getEmergency_contact_details().get(1).getRelation());
                            SharedPreferencesUtil.getInstance().setStringValue("second_default_contact", viewEmergencyContactsModel.getEmergency_contact_details().get(1).getDefault_contact_number());
                        }
                    }
                }
            }
        });
    }


}
