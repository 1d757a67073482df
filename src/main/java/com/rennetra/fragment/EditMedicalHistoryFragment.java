/*
 * Lets the user edit a stored medical profile (name, age, weight, blood group, allergies,
 * medication) and send it to the server. onCreateView inflates the layout, and initView wires the
 * fields and blood-group spinner, then fills them from shared preferences through setData. The
 * save button runs three non-empty checks in order, then startEditMedicalHistoryApi sends the
 * request under request code 19. onTaskCompleted routes the reply, and
 * handleEditMedicalHistoryResponse on the UI thread either sends the user back to login (status 2)
 * or writes the edited values back to preferences and finishes the activity with RESULT_OK (status
 * 1). The spinner listener keeps mUserBloodGroup current, and that field is what gets both sent
 * and stored.
 */
package com.rennetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.EditMedicalHistoryApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.EditMedicalHistoryModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;
import com.rennetra.util.Utility;

import java.util.Arrays;
import java.util.List;

public class EditMedicalHistoryFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG_FRAGMENT = "EditMedicalHistoryFragment";

    private EditText mName, mAge, mWeight, mAllergies;
    private TextView mMedication;
    private Spinner mBloodGroup;
    /**
     * Label of the selected blood-group item, written only by the spinner's selection listener, so
     * it stays null until the spinner reports a selection.
     */
    private String mUserBloodGroup;
    private TextView mSaveBtn;
    /**
     * Zero-based spinner position matching mUserBloodGroup, set by the same listener.
     */
    private int bloodGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        View rootview = inflater.inflate(R.layout.fragment_edit_medical_history, container, false);
        getArguments();
        initView(rootview);
        // Runs after initView so that mName is already bound when the keyboard is requested for
        // it.
        openKeypad();

        return rootview;
    }

    /**
     * Initialize the views.
     *
     * @param rootview The View
     */
    public void initView(View rootview) {
        mName = (EditText) rootview.findViewById(R.id.et_es_medical_history_name);
        mAge = (EditText) rootview.findViewById(R.id.et_es_medical_history_age);
        mWeight = (EditText) rootview.findViewById(R.id.et_es_medical_history_weight);
        mAllergies = (EditText) rootview.findViewById(R.id.et_es_medical_history_allergies);
        mMedication = (EditText) rootview.findViewById(R.id.et_es_medical_history_medication);
        mSaveBtn = (TextView) rootview.findViewById(R.id.tv_es_medical_history_save);

        mSaveBtn.setOnClickListener(this);

        mBloodGroup = (Spinner) rootview.findViewById(R.id.spinner_medical_history_blood_group);

        // getBloodGroupIndexByName reads this same string array, so stored labels and spinner
        // positions map through one list.
        List<String> blood_groups = Arrays.asList(getResources().getStringArray(R.array.blood_groups_arrays));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row, blood_groups);
        dataAdapter.setDropDownViewResource(R.layout.spinner_row);
        mBloodGroup.setAdapter(dataAdapter);

        // Each selection change reported by the spinner updates both the position and the label
        // that will later be sent and saved.
        mBloodGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bloodGroup = position;
                mUserBloodGroup = (String) parent.getItemAtPosition(position);
                System.out.println(mUserBloodGroup);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Called last because setData's setSelection indexes into the adapter that was just
        // attached above.
        setData();
    }

    /**
     * Set the data in all views,got from Shared Preferences.
     */
    private void setData() {
        mName.setText(SharedPreferencesUtil.getInstance().getStringValue("user_name", ""));
        mAge.setText(SharedPreferencesUtil.getInstance().getStringValue("user_age", ""));
        mWeight.setText(SharedPreferencesUtil.getInstance().getStringValue("user_weight", ""));
        // The stored label is turned back into a position, e.g. a label equal to the third array
        // entry gives index 2; a label matching no entry gives -1.
        mBloodGroup.setSelection(getBloodGroupIndexByName(SharedPreferencesUtil.getInstance().getStringValue("user_blood_group", "")));
        mAllergies.setText(SharedPreferencesUtil.getInstance().getStringValue("user_allergies", ""));
        mMedication.setText(SharedPreferencesUtil.getInstance().getStringValue("user_medication", ""));
    }

    private void openKeypad() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Targets the name field, so the keyboard opens for the first input of the form.
        imm.showSoftInput(mName, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Linear scan with case-sensitive equals that returns the first matching index, or -1 when
     * nothing matches (including an empty stored value, unless the array holds an empty entry).
     */
    private int getBloodGroupIndexByName(String text) {
        String[] blood_groups = getActivity().getResources().getStringArray(R.array.blood_groups_arrays);
        for (int i = 0; i < blood_groups.length; i++) {
            if (text.equals(blood_groups[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Trims before testing, so a name made only of spaces counts as empty and shows the toast.
     */
    private boolean validateName() {
        if (!TextUtils.isEmpty(mName.getText().toString().trim()))
            return true;

        StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_name));
        return false;
    }

    /**
     * Only checks that age is not blank; any non-blank text, numeric or not, passes.
     */
    private boolean validateAge() {
        if (!TextUtils.isEmpty(mAge.getText().toString().trim()))
            return true;

        StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_age));
        return false;
    }

    /**
     * Same blank-only rule as age; the weight's format is not checked.
     */
    private boolean validateWeight() {
        if (!TextUtils.isEmpty(mWeight.getText().toString().trim()))
            return true;

        StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_weight));
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_es_medical_history_save:
                // && short-circuits, so only the first failing check shows its toast, e.g. with
                // both name and age empty only the name message appears.
                if (validateName() && validateAge() && validateWeight()) {
                    startEditMedicalHistoryApi();
                }
                break;
        }
    }

    /**
     * Method for starting the EditMedicalHistory API.
     */

    private void startEditMedicalHistoryApi() {
        // Both values default to an empty string when no value is stored under the key.
        String userId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        String authToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        System.out.println("User ID is " + userId);
        String name = mName.getText().toString().trim();
        System.out.println(name);
        String age = mAge.getText().toString().trim();
        System.out.println(age);
        String weight = mWeight.getText().toString().trim();
        System.out.println(weight);
        // Taken from the listener's field rather than read from the spinner at click time.
        String blood_grp = mUserBloodGroup;
        String allergies = mAllergies.getText().toString().trim();
        System.out.println(allergies);
        String medication = mMedication.getText().toString().trim();
        System.out.println(medication);
        EditMedicalHistoryApi editMedicalHistoryApi = new EditMedicalHistoryApi(userId, name, age, weight, blood_grp, allergies, medication, authToken);
        // Code 19 must match the case in onTaskCompleted, which receives this request's result
        // through this fragment.
        editMedicalHistoryApi.executeRequest(19, this);
    }

    /**
     * Method to handle the EditMedicalHistory APIs response.
     * @param editMedicalHistoryModel The EditMedicalHistory Model
     */
    private void handleEditMedicalHistoryResponse(final EditMedicalHistoryModel editMedicalHistoryModel) {
        // Posted to the UI thread because the body dismisses a dialog, shows an alert, reads views
        // and finishes the activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("1111111111111111111111111111");
                // Dismissed before the null check, so a missing response still clears the progress
                // dialog.
                ProgressBarUtil.dismissProgressDialog();
                if (editMedicalHistoryModel == null)
                    return;
                // Only codes 2 and 1 lead to action; any other code just leaves the user on the
                // form with the progress dialog closed.
                if (editMedicalHistoryModel.getStatus_code() == 2) {
                    // Session expired
                    DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), positiveBtnListener1);
                    return;
                } else if (editMedicalHistoryModel.getStatus_code() == 1) {
                    // The saved values are read from the views again when the reply arrives, not
                    // taken from the strings that were sent.
                    SharedPreferencesUtil.getInstance().setStringValue("user_name", mName.getText().toString().trim());
                    SharedPreferencesUtil.getInstance().setStringValue("user_age", mAge.getText().toString().trim());
                    SharedPreferencesUtil.getInstance().setStringValue("user_weight", mWeight.getText().toString().trim());
                    SharedPreferencesUtil.getInstance().setStringValue("user_blood_group", mUserBloodGroup);
                    SharedPreferencesUtil.getInstance().setStringValue("user_allergies", mAllergies.getText().toString().trim());
                    SharedPreferencesUtil.getInstance().setStringValue("user_medication", mMedication.getText().toString().trim());
                    System.out.println("History Updated " + SharedPreferencesUtil.getInstance().getStringValue("user_name", ""));
                    System.out.println("History Updated " + SharedPreferencesUtil.getInstance().getStringValue("user_age", ""));
                    System.out.println("History Updated " + SharedPreferencesUtil.getInstance().getStringValue("user_weight", ""));
                    System.out.println("History Updated " + SharedPreferencesUtil.getInstance().getStringValue("user_blood_group", ""));
                    System.out.println("History Updated " + SharedPreferencesUtil.getInstance().getStringValue("user_allergies", ""));
                    System.out.println("History Updated " + SharedPreferencesUtil.getInstance().getStringValue("user_medication", ""));
                    // RESULT_OK tells the launching activity that the profile was updated before
                    // this screen closes.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
    }


    @Override
    public void onTaskCompleted(APIBaseClass apiBaseClass, int requestCode) {
        // Drops the result if the fragment is no longer attached, since every later step needs the
        // activity.
        if (getActivity() == null) return;
        switch (requestCode) {
            case 19:
                // The cast depends on request code 19 being used only by EditMedicalHistoryApi.
                EditMedicalHistoryApi editMedicalHistoryApi = (EditMedicalHistoryApi) apiBaseClass;
                // 402: invalid authorization
                if (editMedicalHistoryApi.getResponse() != null && editMedicalHistoryApi.getResponse().getStatus_code() == 402)
                    Utility.reDirectToUpdatePin(getActivity());
                else
                    handleEditMedicalHistoryResponse(editMedicalHistoryApi.getResponse());
                break;
        }
    }

    /**
     * Runs when the session-expired alert is confirmed: it clears the stored email and restarts at
     * login.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK;
            // together they clear the existing task so back navigation cannot return to this
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    };
}
