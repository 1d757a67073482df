/*
 * Lets the user enter or edit a medical history (name, age, weight, blood group, allergies,
 * medication) and sends it to the server. On success it stores the values in shared preferences
 * and opens the history viewer. Starting values come from the fragment arguments and are copied
 * into the fields by onCreateView and initView. When Save is tapped they are read back from the
 * fields, except the blood group, which the spinner listener supplies. The reply returns through
 * onTaskCompleted with request code 16, which handles status 402 itself and passes every other
 * reply to a UI-thread handler that picks a dialog by status code.
 */
package com.rennetra.fragment;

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
import com.rennetra.activity.ViewMedicalHistoryActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.AddMedicalHistoryApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.AddMedicalHistoryModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class AddMedicalHistoryFragment extends BaseFragment implements View.OnClickListener {

    private EditText mName;
    private EditText mAge;
    private EditText mWeight;
    private EditText mAllergies;
    private TextView mMedication;
    private TextView mSaveBtn;
    private Spinner mBloodGroup;

    /**
     * Each value is filled from the arguments, replaced from the fields on save, then written to
     * preferences and passed to the viewer on success, so all three steps read the same fields.
     */
    private String mUserId, mUserName, mUserAge, mUserWeight, mUserBloodGroup, mUserAllergies, mUserMedication, mAuthToken;

    /**
     * Spinner position of the last selected blood group, e.g. 3 when "B+" is picked.
     */
    private int bloodGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add_medical_history, container, false);

        //get data from the arguments passed to this fragment
        Bundle bundle = getArguments();

        // Arguments are optional and so is each key. A missing key leaves its field null, and
        // setText(null) shows an empty field.
        if (bundle != null) {
            if (bundle.containsKey("user_name")) {
                mUserName = bundle.getString("user_name");
            }
            if (bundle.containsKey("user_age")) {
                mUserAge = bundle.getString("user_age");
            }
            if (bundle.containsKey("user_weight")) {
                mUserWeight = bundle.getString("user_weight");
            }
            if (bundle.containsKey("user_blood_group")) {
                // initView preselects this value in the spinner; the spinner's selection
                // listener replaces it whenever an item is selected.
                mUserBloodGroup = bundle.getString("user_blood_group");
            }
            if (bundle.containsKey("user_allergies")) {
                mUserAllergies = bundle.getString("user_allergies");
            }
            if (bundle.containsKey("user_medication")) {
                mUserMedication = bundle.getString("user_medication");
            }
        }

        //init the views
        initView(view);
        // Runs after initView because it needs mName to be bound.
        openKeypad();
        return view;
    }

    public void initView(View view) {
        //fields for the user to enter data
        mName = view.findViewById(R.id.et_es_medical_history_name);
        // EDITABLE keeps the preset text editable in the field.
        mName.setText(mUserName, TextView.BufferType.EDITABLE);
        mAge = view.findViewById(R.id.et_es_medical_history_age);
        mAge.setText(mUserAge, TextView.BufferType.EDITABLE);
        mWeight = view.findViewById(R.id.et_es_medical_history_weight);
        mWeight.setText(mUserWeight, TextView.BufferType.EDITABLE);
        mAllergies = view.findViewById(R.id.et_es_medical_history_allergies);
        mAllergies.setText(mUserAllergies, TextView.BufferType.EDITABLE);
        mMedication = view.findViewById(R.id.et_es_medical_history_medication);
        mMedication.setText(mUserMedication, TextView.BufferType.EDITABLE);

        //text view on clicking of which will save the data entered by the user
        mSaveBtn = view.findViewById(R.id.tv_es_medical_history_save);
        // Taps on Save go to this fragment's onClick, which validates the fields before calling
        // the API.
        mSaveBtn.setOnClickListener(this);


        mBloodGroup = (Spinner) view.findViewById(R.id.spinner_medical_history_blood_group);


        // Spinner positions map to this order, so position 0 is "--". That label is sent as the
        // blood group when no saved group is preselected and the user picks nothing else.
        List<String> bloodGroupArray = new ArrayList<String>();
        bloodGroupArray.add("--");
        bloodGroupArray.add("A+");
        bloodGroupArray.add("A-");
        bloodGroupArray.add("B+");
        bloodGroupArray.add("B-");
        bloodGroupArray.add("O+");
        bloodGroupArray.add("O-");
        bloodGroupArray.add("AB+");
        bloodGroupArray.add("AB-");

        // spinner_row is used for both the closed spinner and its drop-down rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row, bloodGroupArray);

        adapter.setDropDownViewResource(R.layout.spinner_row);

        mBloodGroup.setAdapter(adapter);
        // Preselects the saved group by its position in the list, e.g. "O+" selects position 5.
        mBloodGroup.setSelection(bloodGroupArray.indexOf(mUserBloodGroup));

        mBloodGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This listener is the only thing that updates the blood group sent on save;
                // position 0 sends the "--" label.
                bloodGroup = position;
                mUserBloodGroup = (String) parent.getItemAtPosition(position);
                System.out.println(mUserBloodGroup);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    //function to open the android in built keypad
    private void openKeypad() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the keyboard to stay up for the name field as soon as the screen opens.
        inputMethodManager.showSoftInput(mName, InputMethodManager.SHOW_FORCED);
    }

    //function to validate name entered by the user
    private boolean validateName() {
        // Trimming makes a whitespace-only entry count as empty; a toast is shown and false stops
        // the save.
        if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_name));
            return false;
        }
        return true;
    }

    //function to validate age entered by the user
    private boolean validateAge() {
        if (TextUtils.isEmpty(mAge.getText().toString().trim())) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_age));
            return false;
        }
        return true;
    }

    //function to validate weight entered by the user
    private boolean validateWeight() {
        if (TextUtils.isEmpty(mWeight.getText().toString().trim())) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_weight));
            return false;
        }
        return true;
    }




    //function which defines the action to be take upon various actions taking place on the page
    // the user can perform
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_es_medical_history_save:
                // The && chain stops at the first failure, so only one toast appears; e.g. an
                // empty name and an empty age show only enter_name.
                if (validateName() && validateAge() && validateWeight()) {
                    startAddMedicalHistoryApi();

                }
                break;
        }
    }

    //function to make the api call to add the medical history of the user
    private void startAddMedicalHistoryApi() {
        // The user id and token are read from preferences on every save and fall back to "" if
        // missing.
        mUserId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        System.out.println("User ID is " + mUserId);

        // The fields are read again so that edits made after loading are sent; the same values
        // later go to preferences and to the viewer.
        mUserName = mName.getText().toString().trim();
        System.out.println(mUserName);
        mUserAge = mAge.getText().toString().trim();
        System.out.println(mUserAge);
        mUserWeight = mWeight.getText().toString().trim();
        System.out.println(mUserWeight);
        System.out.println(mUserBloodGroup);
        mUserAllergies = mAllergies.getText().toString().trim();
        System.out.println(mUserAllergies);
        mUserMedication = mMedication.getText().toString().trim();
        System.out.println(mUserMedication);

        //call the api
        AddMedicalHistoryApi addMedicalHistoryApi = new AddMedicalHistoryApi(mUserId, mUserName, mUserAge, mUserWeight, mUserBloodGroup, mUserAllergies, mUserMedication, mAuthToken);
        // Request code 16 must match the check in onTaskCompleted, or the reply is ignored.
        addMedicalHistoryApi.executeRequest(16, this);

    }

    // Handle response received for the add medical hostory api
    private void handleAddMedicalHistoryResponse(final AddMedicalHistoryModel addMedicalHistoryModel) {
        // The reply may arrive off the main thread, so the dialog and view work is posted to the
        // UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("1111111111111111111111111111");
                ProgressBarUtil.dismissProgressDialog();

                // A null model or a status other than 1 or 2 only dismisses the progress dialog,
                // and the user stays on the form.
                if (addMedicalHistoryModel != null) {
                    if (addMedicalHistoryModel.getStatus_code() == 2) //handle what to do when user session expires
                    {
                        // Status 2 means the session expired; the dialog's button clears the
                        // stored email and goes to login.
                        DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), positiveBtnListener1);
                        return;
                    }
                    if (addMedicalHistoryModel.getStatus_code() == 1) //handle saving the medical history of the user upon the response of success
                    {
                        DialogUtil.showAlert(getActivity(), getString(R.string.add_medical_history_success), positiveBtnListener);

                        // Stores the values that were sent, not values echoed by the server, under
                        // the same keys the arguments use.
                        SharedPreferencesUtil.getInstance().setStringValue("user_name", mUserName);
                        SharedPreferencesUtil.getInstance().setStringValue("user_age", mUserAge);
                        SharedPreferencesUtil.getInstance().setStringValue("user_weight", mUserWeight);
                        SharedPreferencesUtil.getInstance().setStringValue("user_blood_group", mUserBloodGroup);
                        SharedPreferencesUtil.getInstance().setStringValue("user_allergies", mUserAllergies);
                        SharedPreferencesUtil.getInstance().setStringValue("user_medication", mUserMedication);

                        System.out.println("History Saved " + SharedPreferencesUtil.getInstance().getStringValue("user_name", ""));
                        System.out.println("History Saved " + SharedPreferencesUtil.getInstance().getStringValue("user_age", ""));
                        System.out.println("History Saved " + SharedPreferencesUtil.getInstance().getStringValue("user_weight", ""));
                        System.out.println("History Saved " + SharedPreferencesUtil.getInstance().getStringValue("user_blood_group", ""));
                        System.out.println("History Saved " + SharedPreferencesUtil.getInstance().getStringValue("user_allergies", ""));
                        System.out.println("History Saved " + SharedPreferencesUtil.getInstance().getStringValue("user_medication", ""));

                    }


                }
            }
        });
    }


    //listener to navigate the user to the view medical history page
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            // Sends the saved values to the viewer under the same keys onCreateView reads, then
            // finishes the host activity so Back does not return to the form.
            Intent intent = new Intent(getActivity(), ViewMedicalHistoryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("user_name", mUserName);
            bundle.putString("user_age", mUserAge);
            bundle.putString("user_weight", mUserWeight);
            bundle.putString("user_blood_group", mUserBloodGroup);
            bundle.putString("user_allergies", mUserAllergies);
            bundle.putString("user_medication", mUserMedication);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().finish();
        }
    };



    //listener to navigate the user to the login page
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TASK with NEW_TASK leaves login as the only activity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    };

    // function to get the response from the api
    @Override
    public void onTaskCompleted(APIBaseClass apiBaseClass, int requestCode) {
        // A reply that arrives after the fragment is detached is dropped, since every later step
        // needs the activity.
        if (getActivity() == null) return;
        if (requestCode == 16) {
            AddMedicalHistoryApi addMedicalHistoryApi = (AddMedicalHistoryApi) apiBaseClass;
            // Status 402 goes to the update-PIN screen before the normal handler. A null response
            // goes to that handler, which only dismisses progress.
            if (addMedicalHistoryApi.getResponse() != null && addMedicalHistoryApi.getResponse().getStatus_code() == 402) {
                Utility.reDirectToUpdatePin(getActivity());
                return;
            }
            handleAddMedicalHistoryResponse(addMedicalHistoryApi.getResponse());
        }
    }
}
