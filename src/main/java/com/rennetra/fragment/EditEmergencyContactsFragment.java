/*
 * Lets the user edit one of two stored emergency contacts. The "position" argument picks the first
 * or second slot, and that slot's saved name, three phone numbers, relation and default number are
 * read from SharedPreferencesUtil into the form. The home, mobile and work fields format
 * themselves as US phone numbers while the user types. Tapping save runs the validators in order
 * and, only if all of them pass, sends an EditEmergencyContactsApi request with code 21.
 * onTaskCompleted routes the reply to a PIN update screen, to a session-expired dialog that leads
 * to login, or, on success, writes the edited values back to the same preference keys and finishes
 * the activity with RESULT_OK.
 */
package com.rennetra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.EditEmergencyContactsApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.EditEmergencyContactModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class EditEmergencyContactsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Server id of the contact being edited, loaded from preferences for slot 1 or 2; it stays
     * null for any other position.
     */
    private String contactId;
    private EditText mName, mHome, mMobile, mWork;
    private ImageView mAddContact;
    private Spinner mRelation;
    private TextView mSaveBtn;
    private String mUserId, mAuthToken;
    private Spinner mDefaultContacts;
    /**
     * Snapshot of the trimmed form values taken when the request is built; the success handler
     * saves these, not the live fields, so edits typed while the request runs are not stored.
     */
    private String mContactId, mContactName, mHomeNo, mMobileNo, mWorkNo, mDefault, mContactRelation;
    private int relation, count;
    /**
     * Which stored contact slot is edited: 1 for the first, 2 for the second. With 0, the default
     * when the argument is missing, nothing is loaded and nothing is written to preferences on
     * success.
     */
    private int position = 0;
    /**
     * Number chosen as default at save time; it is sent to the server and stored so the next load
     * can reselect the matching spinner entry.
     */
    private String defaultNumber;
    /**
     * HOME, MOBILE and WORK are spinner positions and must match the order in which the three
     * labels are added to the default-contact list in initView.
     */
    private final int HOME = 0;
    private final int MOBILE = 1;
    private final int WORK = 2;


    public EditEmergencyContactsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());

        ((BaseActivity) getActivity()).showHelpButton();
        View v = inflater.inflate(R.layout.fragment_edit_emergency_contacts, container, false);

        Bundle bundle = getArguments();
        // Without the argument, position stays 0 and the form starts empty.
        if(null != bundle && bundle.containsKey("position")) {

            position = bundle.getInt("position");

        }

        // initView must run before openKeypad, which needs mName to be already found.
        initView(v);
        openKeypad();
        return v;
    }

    public void initView(View view) {

        mName = (EditText) view.findViewById(R.id.et_es_contacts_name);
        mHome = (EditText) view.findViewById(R.id.et_es_contacts_home);
        mMobile = (EditText) view.findViewById(R.id.et_es_contacts_mobile);
        mWork = (EditText) view.findViewById(R.id.et_es_contacts_work);
        mSaveBtn = (TextView) view.findViewById(R.id.tv_es_contact_save);


        mDefaultContacts = (Spinner) view.findViewById(R.id.default_contacts);
        List<String> defaultContacts = new ArrayList<String>();
        defaultContacts.add(getResources().getString(R.string.emergency_home));
        defaultContacts.add(getResources().getString(R.string.emergency_mobile));
        defaultContacts.add(getResources().getString(R.string.emergency_work));


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_row, defaultContacts);
        dataAdapter.setDropDownViewResource(R.layout.spinner_row);
        mDefaultContacts.setAdapter(dataAdapter);

        mRelation = (Spinner) view.findViewById(R.id.spinner_es_contacts_relation);

        String[] relationArray = getResources().getStringArray(
                R.array.defaults_relation_arrays);
        List mRelationList = Arrays.asList(relationArray);

        ArrayAdapter<String> relationDataAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.spinner_row,
                mRelationList);
        relationDataAdapter
                .setDropDownViewResource(R.layout.spinner_row);
        mRelation.setAdapter(relationDataAdapter);
        mRelation
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View itemView, int itemPosition, long itemId) {
                        // mContactRelation holds the selected label text; the request sends that
                        // text, and getRelationIndexByName later matches it against the same
                        // string array.
                        relation = itemPosition;
                        mContactRelation = (String) parent.getItemAtPosition(itemPosition);
                        System.out.println(relation);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        // The fields are filled before the formatting watchers below are attached, so the stored
        // numbers are shown and compared in getDefaultContactsIndex exactly as saved; attaching
        // the watchers first could reformat them before that comparison.
        if (position == 1) {

            contactId = SharedPreferencesUtil.getInstance().getStringValue("first_contact_id", "");

            mName.setText(SharedPreferencesUtil.getInstance().getStringValue("first_contact_name", ""), TextView.BufferType.EDITABLE);
            mHome.setText(SharedPreferencesUtil.getInstance().getStringValue("first_home_no", ""), TextView.BufferType.EDITABLE);
            mMobile.setText(SharedPreferencesUtil.getInstance().getStringValue("first_mobile_no", ""), TextView.BufferType.EDITABLE);
            mWork.setText(SharedPreferencesUtil.getInstance().getStringValue("first_work_no", ""), TextView.BufferType.EDITABLE);
            mRelation.setSelection(getRelationIndexByName(SharedPreferencesUtil.getInstance().getStringValue("first_contact_relation_name", "")));
            // The default spinner is set by matching the stored default number against the fields
            // just filled. For example, a default of "555 0100" with mobile "555 0100" gives
            // MOBILE (1).
            mDefaultContacts.setSelection(getDefaultContactsIndex(SharedPreferencesUtil.getInstance().getStringValue("first_default_contact", ""), mHome.getText().toString(), mMobile.getText().toString(), mWork.getText().toString()));


        } else if (position == 2) {

            contactId = SharedPreferencesUtil.getInstance().getStringValue("second_contact_id", "");

            mName.setText(SharedPreferencesUtil.getInstance().getStringValue("second_contact_name", ""), TextView.BufferType.EDITABLE);
            mHome.setText(SharedPreferencesUtil.getInstance().getStringValue("second_home_no", ""), TextView.BufferType.EDITABLE);
            mMobile.setText(SharedPreferencesUtil.getInstance().getStringValue("second_mobile_no", ""), TextView.BufferType.EDITABLE);
            mWork.setText(SharedPreferencesUtil.getInstance().getStringValue("second_work_no", ""), TextView.BufferType.EDITABLE);
            mRelation.setSelection(getRelationIndexByName(SharedPreferencesUtil.getInstance().getStringValue("second_contact_relation_name", "")));
            mDefaultContacts.setSelection(getDefaultContactsIndex(SharedPreferencesUtil.getInstance().getStringValue("second_default_contact", ""), mHome.getText().toString(), mMobile.getText().toString(), mWork.getText().toString()));
        }

        mSaveBtn.setOnClickListener(this);
        //======================for home============================
        mHome.addTextChangedListener(new TextWatcher() {
            //this is the bolean for preventing from conitilnuous loop
            private boolean isfomating;
            // Length of the text being inserted, recorded before each change; zero means the
            // change only deleted characters.
            private int mAfter;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mAfter = after;
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!isfomating) {

                    // formatNumber edits s in place, which fires this watcher again; the flag
                    // makes that nested call skip formatting and so prevents endless recursion.
                    isfomating = true;
                    // Only insertions are formatted, so deleting characters leaves the text as the
                    // user edited it.
                    if (mAfter != 0) {
                        int format = PhoneNumberUtils.getFormatTypeForLocale(Locale.US);

                        PhoneNumberUtils.formatNumber(s, format);
                    }


                    isfomating = false;
                }

            }
        });
        //=====================for mobile=======================
        mMobile.addTextChangedListener(new TextWatcher() {
            //this is the bolean for preventing from conitilnuous loop
            private boolean isfomating;
            // Same insert-only US formatting as the home field; each watcher keeps its own flag
            // and mAfter, so the three fields do not interfere.
            private int mAfter;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mAfter = after;
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!isfomating) {

                    isfomating = true;
                    if (mAfter != 0) {
                        int format = PhoneNumberUtils.getFormatTypeForLocale(Locale.US);

                        PhoneNumberUtils.formatNumber(s, format);
                    }


                    isfomating = false;
                }

            }
        });
        //====================for work=============================


        mWork.addTextChangedListener(new TextWatcher() {
            //this is the bolean for preventing from conitilnuous loop
            private boolean isfomating;
            private int mAfter;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mAfter = after;
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!isfomating) {

                    isfomating = true;
                    if (mAfter != 0) {
                        int format = PhoneNumberUtils.getFormatTypeForLocale(Locale.US);

                        PhoneNumberUtils.formatNumber(s, format);
                    }


                    isfomating = false;
                }

            }
        });
    }


    private void openKeypad() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the soft keyboard on the name field as soon as the view is created.
        imm.showSoftInput(mName, InputMethodManager.SHOW_FORCED);


    }

    private boolean validateName() {
        if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_name));
            return false;
        }
        return true;
    }

    private int getDefaultContactsIndex(String PreviousDefault,String HomeNo,String MobileNo,String WorkNo) {

        // Checks home, then mobile, then work, so if two fields hold the same number the earlier
        // one wins. Returns -1 when none match.
        if (PreviousDefault.equals(HomeNo))
            return HOME;
        else if (PreviousDefault.equals(MobileNo))
            return MOBILE;
        else if (PreviousDefault.equals(WorkNo))
            return WORK;
        else
            return -1;
    }

    /**
     * Returns the index of the stored label in the same string array that backs the relation
     * spinner, or -1 when no entry equals it.
     */
    private int getRelationIndexByName(String relation) {

        String[] RelationName = getActivity().getResources().getStringArray(R.array.defaults_relation_arrays);

        for (int i = 0; i < RelationName.length; i++) {

            if (relation.equals(RelationName[i]))
                return i;
        }
        return -1;

    }

    /**
     * Passes if at least one of the three numbers is non-blank; the per-number validators then let
     * blank fields through.
     */
    private boolean checkIfContactNoEmpty() {
        if (TextUtils.isEmpty(mHome.getText().toString().trim()) && TextUtils.isEmpty(mMobile.getText().toString().trim()) && TextUtils.isEmpty(mWork.getText().toString().trim())) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_phone));
            return false;
        }
        return true;
    }

    private boolean validateNumber(String mNumber) {

        // Blank numbers pass, so only filled fields are checked with
        // StriveHealthUtil.validateNumbers.
        if (!TextUtils.isEmpty(mNumber)) {

            boolean valid = StriveHealthUtil.validateNumbers(mNumber);

            if (!valid) {
                StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_valid_phone));
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_es_contact_save) {
            // The checks run in order and stop at the first failure, so a tap shows at most one
            // toast: name first, then at least one number, then home, mobile and work validity.
            if (validateName())
                if (checkIfContactNoEmpty())
                    if (validateNumber(mHome.getText().toString().trim()))
                        if (validateNumber(mMobile.getText().toString().trim()))
                            if (validateNumber(mWork.getText().toString().trim())) {
                                startEditEmergencyContactsApi();

                            }
        }
    }

    private String getDefaultContact(int contactRelation) {
        // Maps the selected default-contact position to the trimmed text of that field. Any other
        // position, such as -1 when nothing is selected, gives an empty string.
        switch (contactRelation) {
            case HOME:
                return mHome.getText().toString().trim();
            case MOBILE:
                return mMobile.getText().toString().trim();
            case WORK:
                return mWork.getText().toString().trim();

        }

        return "";
    }

    private void startEditEmergencyContactsApi() {
        mUserId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        System.out.println("User ID is " + mUserId);

        // The default number is the text of whichever field the spinner names. For example,
        // selection 2 with work "555 0199" sends "555 0199"; if the chosen field is blank, the
        // default is empty.
        defaultNumber = this.getDefaultContact(mDefaultContacts.getSelectedItemPosition());
        System.out.println("defaultNumber>>>>>>>>>>>>"+defaultNumber);

        mContactName = mName.getText().toString().trim();
        mHomeNo = mHome.getText().toString().trim();
        mMobileNo = mMobile.getText().toString().trim();
        mWorkNo = mWork.getText().toString().trim();
        // String concatenation turns a null contactId into the text "null".
        mContactId = "" +contactId;


        EditEmergencyContactsApi editEmergencyContactsApi = new EditEmergencyContactsApi(mUserId,mContactId ,mContactName, mHomeNo, mMobileNo, mWorkNo, mContactRelation, defaultNumber, mAuthToken);
        // Request code 21 is what onTaskCompleted switches on to recognise this reply.
        editEmergencyContactsApi.executeRequest(21, this);
    }

    private void handleEditEmergencyContactResponse(final EditEmergencyContactModel editEmergencyContactModel) {

        // The reply is handled on the UI thread because the handler dismisses the progress dialog,
        // shows alerts and finishes the activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                // A null model, or a status other than 1 or 2, only dismisses the progress dialog
                // and leaves the form open for another try.
                if (editEmergencyContactModel != null) {
                    // Status 2 means the session has expired; the alert's positive button runs
                    // positiveBtnListener1, which returns the user to login.
                    if (editEmergencyContactModel.getStatus_code() == 2) {
                        DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), positiveBtnListener1);
                    } else if (editEmergencyContactModel.getStatus_code() == 1) {

                        // Saves under the same keys initView reads, so reopening the slot shows
                        // the edited values.
                        if (position == 1) {

                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_id", contactId);
                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_name", mContactName);
                            SharedPreferencesUtil.getInstance().setStringValue("first_home_no", mHomeNo);
                            SharedPreferencesUtil.getInstance().setStringValue("first_mobile_no", mMobileNo);
                            SharedPreferencesUtil.getInstance().setStringValue("first_work_no", mWorkNo);
                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_relation_name", mContactRelation);
                            SharedPreferencesUtil.getInstance().setStringValue("first_default_contact", defaultNumber);

                        } else if (position == 2) {

                            SharedPreferencesUtil.getInstance().setStringValue("second_contact_id", contactId);
                            SharedPreferencesUtil.getInstance().setStringValue("second_contact_name", mContactName);
                            SharedPreferencesUtil.getInstance().setStringValue("second_home_no", mHomeNo);
                            SharedPreferencesUtil.getInstance().setStringValue("second_mobile_no", mMobileNo);
                            SharedPreferencesUtil.getInstance().setStringValue("second_work_no", mWorkNo);
                            SharedPreferencesUtil.getInstance().setStringValue("second_contact_relation_name", mContactRelation);
                            SharedPreferencesUtil.getInstance().setStringValue("second_default_contact", defaultNumber);

                        }
                        // RESULT_OK tells the calling activity that the contact changed, before
                        // this activity closes.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();


                    }
                }
            }
        });
    }

    @Override
    public void onTaskCompleted(APIBaseClass apibc, int requestCode) {
        // The fragment may already be detached when the request finishes; without this check, the
        // getActivity calls below would fail.
        if (getActivity() == null) return;

        switch (requestCode) {

            case 21:
                EditEmergencyContactsApi editEmergencyContactsApi = (EditEmergencyContactsApi) apibc;
                // Status 402 sends the user to update the PIN, and the normal response handler is
                // skipped.
                if (editEmergencyContactsApi.getResponse() != null && editEmergencyContactsApi.getResponse().getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                } else {
                    handleEditEmergencyContactResponse(editEmergencyContactsApi.getResponse());
                }
                break;
        }
    }

    List mSpinnerList = new ArrayList() {};


    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            // Calls clearEmailIdFromSharedPreference and then opens login with CLEAR_TASK and
            // NEW_TASK, which removes the current task's activities so Back cannot return here.
            SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();

            // Send user to SignIn page
            Intent intent = new Intent(getActivity(), LoginActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    };
}
