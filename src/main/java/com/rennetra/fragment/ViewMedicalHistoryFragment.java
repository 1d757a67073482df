/*
 * Shows the user's medical history (name, age, weight, blood group, allergies and medication) in
 * six text fields. When the view is created it shows a progress dialog, fills the fields from
 * values cached in shared preferences, and then requests the history from the server with request
 * code 18. The reply comes back through onTaskCompleted and is applied on the UI thread, replacing
 * the cached values with the first entry of the returned list. The edit button opens
 * EditMedicalHistoryActivity for a result, and on RESULT_OK the fields are filled from shared
 * preferences again. A session-expired reply instead shows an alert whose button calls
 * clearEmailIdFromSharedPreference and restarts at LoginActivity.
 */
package com.rennetra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.EditMedicalHistoryActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.ViewMedicalHistoryApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.MedicalDetailModel;
import com.rennetra.model.ViewMedicalHistoryModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;

import java.util.List;

public class ViewMedicalHistoryFragment extends BaseFragment implements View.OnClickListener {
    private TextView mName;
    private TextView mAge;
    private TextView mWeight;
    private TextView mBloodGroup;
    private TextView mAllergies;
    private TextView mMedication;
    private TextView mEditBtn;
    /**
     * Passed to startActivityForResult, but onActivityResult never compares against it and reacts
     * to any RESULT_OK.
     */
    private final int ACTIVITY_EDIT_REQUEST_CODE = 123;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        // The dialog stays up until handleViewMedicalHistoryResponse dismisses it after the server
        // replies.
        ProgressBarUtil.showProgressDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_view_medical_history, container, false);
        // initView has to run before startViewMedicalHistoryApi, because the response handler
        // writes into the text fields that initView looks up.
        initView(view);
        startViewMedicalHistoryApi();
        return view;
    }

    public void initView(View view) {
        mName = (TextView) view.findViewById(R.id.tv_es_medical_history_name_value);
        mAge = (TextView) view.findViewById(R.id.tv_es_medical_history_age_value);
        mWeight = (TextView) view.findViewById(R.id.tv_es_medical_history_weight_value);
        mBloodGroup = (TextView) view.findViewById(R.id.tv_medical_history_blood_group_value);
        mAllergies = (TextView) view.findViewById(R.id.tv_es_medical_history_allergies_value);
        mMedication = (TextView) view.findViewById(R.id.tv_es_medical_history_medication_value);
        mEditBtn = (TextView) view.findViewById(R.id.tv_es_medical_history_edit);
        mEditBtn.setOnClickListener(this);
        // Shows the cached values at once so the screen is not blank while the request runs.
        setData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_es_medical_history_edit) {
            startActivityForResult(new Intent(getActivity(), EditMedicalHistoryActivity.class), ACTIVITY_EDIT_REQUEST_CODE);
        }
    }

    /**
     * Each field reads its own preference key with an empty-string default, so a missing key shows
     * an empty field.
     */
    private void setData() {
        mName.setText(SharedPreferencesUtil.getInstance().getStringValue("user_name",""));
        mAge.setText(SharedPreferencesUtil.getInstance().getStringValue("user_age",""));
        mWeight.setText(SharedPreferencesUtil.getInstance().getStringValue("user_weight",""));
        mBloodGroup.setText(SharedPreferencesUtil.getInstance().getStringValue("user_blood_group",""));
        mAllergies.setText(SharedPreferencesUtil.getInstance().getStringValue("user_allergies",""));
        mMedication.setText(SharedPreferencesUtil.getInstance().getStringValue("user_medication",""));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as RESULT_CANCELED when the user backs out of the edit screen,
        // leave the fields unchanged.
        if (resultCode == Activity.RESULT_OK) {
           setData();
        }
    }

    private void startViewMedicalHistoryApi() {
        // Both values default to an empty string when nothing is stored, and the request is still
        // sent with them.
        String userID = SharedPreferencesUtil.getInstance().getStringValue("USER_ID","");
        String authToken = SharedPreferencesUtil.getInstance().getStringValue("authToken","");
        System.out.println("User ID is "+userID);
        // The request code 18 is what onTaskCompleted matches to route the reply to
        // handleViewMedicalHistoryResponse.
        new ViewMedicalHistoryApi(userID,authToken).executeRequest(18, this);


    }

    private  void handleViewMedicalHistoryResponse(final ViewMedicalHistoryModel viewMedicalHistoryModel){
        // Moves the work to the main thread, because Android views and dialogs may only be changed
        // there.
        getActivity().runOnUiThread((new Runnable() {
            @Override
            public void run() {
                System.out.println("1111111111111111111111111111");
                // The dialog is dismissed before any checks, so it also closes on null,
                // session-expired and empty replies.
                ProgressBarUtil.dismissProgressDialog();
                // A null model leaves the cached preference values showing.
                if (viewMedicalHistoryModel != null) {
                    // status code 2 means the session has expired
                    if (viewMedicalHistoryModel.getStatus_code() == 2) {
                        DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), positiveBtnListener1);
                    } else {
                        if (viewMedicalHistoryModel.getMedical_history_details() != null) {
                            List<MedicalDetailModel> medicalDetails = viewMedicalHistoryModel.getMedical_history_details();
                            if (medicalDetails != null) {
                                // Only element 0 is shown. With a two-entry list, the second entry
                                // is ignored, and an empty list keeps the cached values.
                                if (medicalDetails.size() !=0) {
                                    mName.setText(medicalDetails.get(0).getName());
                                    mAge.setText(medicalDetails.get(0).getAge());
                                    mWeight.setText(medicalDetails.get(0).getWeight());
                                    mBloodGroup.setText(medicalDetails.get(0).getBlood_group());
                                    mAllergies.setText(medicalDetails.get(0).getAllergies());
                                    mMedication.setText(medicalDetails.get(0).getMedication());
                                }
                            }

                        }
                    }
                }

            }
        }));

       }

    @Override
    public void onTaskCompleted(APIBaseClass baseClass, int requestCode) {
        // Returns early when the fragment is no longer attached, because the handler calls
        // getActivity().runOnUiThread.
        if (getActivity() == null) return;

        // Replies with any other request code are ignored.
        if (requestCode == 18) {
            ViewMedicalHistoryApi viewMedicalHistoryApi = (ViewMedicalHistoryApi) baseClass;
            ViewMedicalHistoryModel viewMedicalHistoryModel = viewMedicalHistoryApi.getResponse();
            handleViewMedicalHistoryResponse(viewMedicalHistoryModel);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK makes LoginActivity the only
     * activity in a fresh task, and finishing the host activity removes this screen as well.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
            Intent intent=new Intent(getActivity(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    };
}
