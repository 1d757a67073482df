/*
 * Shows a form for one emergency contact and sends it to the server. The form holds a name, a
 * relation, home, mobile and work numbers, and a choice of which number is the default. Each phone
 * field reformats itself as the user types. Save runs the checks in order, and when all pass it
 * reads the user id and auth token from shared preferences and starts the request with code 15.
 * The result comes back through onTaskCompleted, which routes it to a PIN update or to the
 * response handler. On success the handler opens the contact list, finishes the host activity and
 * stores the new contact in the first or second preference slot.
 */
package com.rennetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.rennetra.activity.ViewEmergencyContactsActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.AddEmergencyContactsApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.AddEmergencyContactModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;
import com.rennetra.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own save-button click listener and also receives API completions through
 * onTaskCompleted, which BaseFragment declares.
 */
public class AddEmergencyContactsFragment extends BaseFragment implements View.OnClickListener {

    private EditText mName;
    private EditText mHome;
    private EditText mMobile;
    private EditText mWork;
    private ImageView mAddContact;
    private TextView mSaveBtn;
    /**
     * User id and auth token are read again from shared preferences on every save, not when the
     * fragment is created.
     */
    private String mUserId;
    private String mAuthToken;
    /**
     * Server-assigned id of the contact just saved, read from the success response and written to
     * preferences as a string.
     */
    private int contactId;

    /**
     * Working copies of the "first_contact_id" and "second_contact_id" preference values, used to
     * pick which slot the new contact fills.
     */
    private String secondContactId;
    private String firstContactId;
    /**
     * Trimmed field values captured when the request is sent; the response handler later writes
     * these same values to preferences, so they must be set before the response arrives.
     */
    private String mContactName;
    private String mHomeNo;
    private String mMobileNo;
    private String mWorkNo;
    /**
     * Set only by the relation spinner's selection listener, then sent to the server and stored on
     * success.
     */
    private String mContactRelation;
    private String mContactID;
    private String defaultNumber;
    private Spinner mDefaultContacts;
    private Spinner mRelation;
    private String mDefault;
    private int relation;
    private int count;

    /**
     * Positions in the default-contact spinner; they must stay in the same order as the Home,
     * Mobile, Work entries added in initView.
     */
    private final int HOME = 0;
    private final int MOBILE = 1;
    private final int WORK = 2;

    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {

        }
    };

    /**
     * Used when the server reports status 2 (session expired): clears the stored email and
     * restarts at the login screen.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TASK only works together with NEW_TASK; together they empty the back stack so
            // the login screen is the only activity left.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity)getActivity()).showHelpButton();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add_emergency_contacts, container, false);

        initView(view);
        // Must run after initView, because it targets mName, which initView assigns.
        openKeypad();

        return view;
    }

    public void initView(View view) {
        mName = (EditText) view.findViewById(R.id.et_es_contacts_name);
        mHome = (EditText) view.findViewById(R.id.et_es_contacts_home);
        mMobile = (EditText) view.findViewById(R.id.et_es_contacts_mobile);
        mWork = (EditText) view.findViewById(R.id.et_es_contacts_work);
        mSaveBtn = (TextView) view.findViewById(R.id.tv_es_contact_save);
        mDefaultContacts = (Spinner)view.findViewById(R.id.default_contacts);

        //Set drop down list values for default contacts
        List<String> list = new ArrayList<String>();
        // This order matches HOME = 0, MOBILE = 1, WORK = 2, so the selected spinner position maps
        // straight to a field in getDefaultContact.
        list.add((getResources().getString(R.string.emergency_home)));
        list.add((getResources().getString(R.string.emergency_mobile)));
        list.add((getResources().getString(R.string.emergency_work)));

        ArrayAdapter<String> defaultAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_row,list);
        defaultAdapter.setDropDownViewResource(R.layout.spinner_row);
        mDefaultContacts.setAdapter(defaultAdapter);

        //Set Drop Down values for Contact Relation
        mRelation = (Spinner)view.findViewById(R.id.spinner_es_contacts_relation);

        //Set drop down List values for contact relation
        List<String> contactList = new ArrayList<String>();
        contactList.add((getResources().getString(R.string.emergency_contact_mother)));
        contactList.add((getResources().getString(R.string.emergency_contact_father)));
        contactList.add((getResources().getString(R.string.emergency_contact_sister)));
        contactList.add((getResources().getString(R.string.emergency_contact_brother)));
        contactList.add((getResources().getString(R.string.emergency_contact_spouse)));
        contactList.add((getResources().getString(R.string.emergency_contact_friend)));
        contactList.add((getResources().getString(R.string.emergency_contact_other)));

        ArrayAdapter<String> contactAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_row,contactList);
        contactAdapter.setDropDownViewResource(R.layout.spinner_row);
        mRelation.setAdapter(contactAdapter);

        mRelation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Keeps both the index and the visible label; only the label (mContactRelation) is
                // sent to the server.
                relation = position;
                mContactRelation = parent.getItemAtPosition(position).toString();
                System.out.println(relation);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mSaveBtn.setOnClickListener(this);

        mHome.addTextChangedListener(new TextWatcher() {
            // formatNumber rewrites the Editable, and that edit calls afterTextChanged again on
            // this same watcher; the flag makes the nested call skip formatting.
            private boolean mFormatting; // this is a flag which prevents the  stack overflow.
            private int mAfter;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after is the number of characters that replace the changed range, so 0 means the
                // edit only deleted text.
                mAfter = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //format unless already formatting
                if (!mFormatting) {
                    mFormatting = true;
                    // using US format
                    if (mAfter != 0) { // skip formatting when characters were only deleted
                        // Formats in place with the US (NANP) style, so typing the last digit of
                        // 5551234567 turns the field into 555-123-4567. Deletions skip this step,
                        // so backspacing over a dash is not undone by the next reformat.
                        PhoneNumberUtils.formatNumber(s, PhoneNumberUtils.getFormatTypeForLocale(Locale.US));
                    }
                    mFormatting = false;
                }

            }
        });

        mMobile.addTextChangedListener(new TextWatcher() {
            private boolean mFormatting; // this is a flag which prevents the  stack overflow.
            private int mAfter;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mAfter = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //format unless already formatting
                if (!mFormatting) {
                    mFormatting = true;
                    // using US format
                    if (mAfter != 0) {  // skip formatting when characters were only deleted
                        PhoneNumberUtils.formatNumber(s, PhoneNumberUtils.getFormatTypeForLocale(Locale.US));
                    }

                    mFormatting = false;
                }

            }
        });

        mWork.addTextChangedListener(new TextWatcher() {
            private boolean mFormatting; // this is a flag which prevents the  stack overflow.
            private int mAfter;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mAfter = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //format unless already formatting
                if (!mFormatting) {
                    mFormatting = true;
                    // using US format
                    if (mAfter != 0) {  // skip formatting when characters were only deleted
                        PhoneNumberUtils.formatNumber(s, PhoneNumberUtils.getFormatTypeForLocale(Locale.US));
                    }
                    mFormatting = false;
                }

            }
        });

    }

    /**
     * Forces the soft keyboard up with the name field as its target.
     */
    private void openKeypad() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mName, InputMethodManager.SHOW_FORCED);
    }

    private boolean validateName() {
        if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_name));
            return false;
        }
        return true;
    }

    /**
     * Passes when at least one of the three numbers is non-blank; whitespace-only fields count as
     * blank because each value is trimmed.
     */
    private boolean checkIfContactNoEmpty() {
        if (TextUtils.isEmpty(mHome.getText().toString().trim()) && TextUtils.isEmpty(mMobile.getText().toString().trim()) && TextUtils.isEmpty(mWork.getText().toString().trim())) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_phone));
            return false;
        }
        return true;
    }

    /**
     * An empty number passes here, because checkIfContactNoEmpty has already required at least one
     * number. A non-empty number must pass StriveHealthUtil.validateNumbers, and a failure shows a
     * toast.
     */
    private boolean validateNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return true;
        } else if (!StriveHealthUtil.validateNumbers(number)) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_valid_phone));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_es_contact_save:
                // The && chain short-circuits, so checks run in order and stop at the first
                // failure. At most one toast appears: a blank name hides any phone errors, and a
                // bad home number means mobile and work are not checked.
                if (validateName() && checkIfContactNoEmpty() && validateNumber(mHome.getText().toString().trim()) && validateNumber(mMobile.getText().toString().trim()) && validateNumber(mWork.getText().toString().trim())) {
                    startAddEmergencyContactsApi();
                }
                break;
        }
    }



    /**
     * Returns the trimmed text of the field chosen in the default spinner. Any position outside
     * 0–2, such as Spinner.INVALID_POSITION (-1), falls through to "". If the chosen field is
     * blank, the default number is also "".
     */
    private String getDefaultContact(int position){

            switch (position){

                case HOME:
                    return mHome.getText().toString().trim();

                case MOBILE:
                    return mMobile.getText().toString().trim();

                case WORK:
                    return mWork.getText().toString().trim();

            }
        return "";
    }


    private void startAddEmergencyContactsApi() {

        // Both fall back to "" when the key is missing, and the request is sent anyway.
        mUserId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");

        System.out.println("User ID is " + mUserId);

        // Resolved at send time from the current spinner position, so selecting "Mobile" (position
        // 1) sends the mobile field's text.
        defaultNumber = getDefaultContact(mDefaultContacts.getSelectedItemPosition());

        System.out.println("defaultNumber>>>>>>>>>>>>"+defaultNumber);
        mContactName = mName.getText().toString().trim();
        mHomeNo = mHome.getText().toString().trim();
        mMobileNo = mMobile.getText().toString().trim();
        mWorkNo = mWork.getText().toString().trim();


        // Request code 15 must match the case in onTaskCompleted, or the response is never
        // handled.
        new AddEmergencyContactsApi(
            mUserId,
            mContactName,
            mHomeNo,
            mMobileNo,
            mWorkNo,
            mContactRelation,
            defaultNumber,
            mAuthToken)
            .executeRequest(15, this);
    }

    /**
     * Switches to the UI thread because the callback can arrive off it. Statuses other than 1 and
     * 2, and a null model, only dismiss the progress dialog.
     */
    private void handleAddEmergencyContactResponse(final AddEmergencyContactModel addEmergencyContactModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();

                if (addEmergencyContactModel != null) {
                    // Status 2 shows the session-expired alert, whose button sends the user back
                    // to login.
                    if (addEmergencyContactModel.getStatus_code() == 2) {
                        DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), positiveBtnListener1);
                        return;
                    } else if (addEmergencyContactModel.getStatus_code() == 1) {

                        // The activity is finished before the contact is saved below; the rest of
                        // this runnable still executes because it is already running.
                        Intent addEmergencyContacts = new Intent(getActivity(), ViewEmergencyContactsActivity.class);
                        startActivity(addEmergencyContacts);
                        getActivity().finish();

                        contactId = addEmergencyContactModel.getId();


                        firstContactId = SharedPreferencesUtil.getInstance().getStringValue("first_contact_id", "");
                        secondContactId = SharedPreferencesUtil.getInstance().getStringValue("second_contact_id", "");

                        // Fills the first slot when it is empty and otherwise overwrites the
                        // second. For example, saving id 17 with no stored ids sets
                        // first_contact_id to "17". Saving id 18 next sets second_contact_id to
                        // "18". A third save, id 19, replaces the second slot.
                        if (TextUtils.isEmpty(firstContactId)) {
                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_id", "" + contactId);
                            firstContactId = SharedPreferencesUtil.getInstance().getStringValue("first_contact_id", "");
                            System.out.println("First contact Id is " + firstContactId);
                        } else {
                            SharedPreferencesUtil.getInstance().setStringValue("second_contact_id", "" + contactId);
                            secondContactId = SharedPreferencesUtil.getInstance().getStringValue("second_contact_id", "");
                            System.out.println("Second contact Id is " + secondContactId);
                        }

                        // The first slot gets the details when its id equals the new id, which
                        // only happens when it was just filled above. Otherwise second_contact_id
                        // was just written and is non-empty, so the second branch stores the
                        // details under the "second_" keys.
                        if (firstContactId.equals("" + contactId)) {

                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_id", "" + contactId);
                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_name", mContactName);
                            SharedPreferencesUtil.getInstance().setStringValue("first_home_no", mHomeNo);
                            SharedPreferencesUtil.getInstance().setStringValue("first_mobile_no", mMobileNo);
                            SharedPreferencesUtil.getInstance().setStringValue("first_work_no", mWorkNo);
                            SharedPreferencesUtil.getInstance().setStringValue("first_contact_relation_name", mContactRelation);
                            SharedPreferencesUtil.getInstance().setStringValue("first_default_contact", defaultNumber);


                        } else if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("second_contact_id", ""))) {

                            SharedPreferencesUtil.getInstance().setStringValue("second_contact_id", "" + contactId);
                            SharedPreferencesUtil.getInstance().setStringValue("second_contact_name", mContactName);
                            SharedPreferencesUtil.getInstance().setStringValue("second_home_no", mHomeNo);
                            SharedPreferencesUtil.getInstance().setStringValue("second_mobile_no", mMobileNo);
                            SharedPreferencesUtil.getInstance().setStringValue("second_work_no", mWorkNo);
                            SharedPreferencesUtil.getInstance().setStringValue("second_contact_relation_name", mContactRelation);
                            SharedPreferencesUtil.getInstance().setStringValue("second_default_contact", defaultNumber);
                        }





                    }
                }
            }
        });
    }

    @Override
    public void onTaskCompleted
        (APIBaseClass
             task,int requestCode)

    {
        // Returns early when the fragment is no longer attached, because both routes below need
        // the activity.
        if (getActivity() == null) return;
        switch (requestCode) {
            case 15:
                AddEmergencyContactsApi addEmergencyContactsApi = (AddEmergencyContactsApi) task;
                // Status 402 sends the user to update their PIN, and the normal handler is
                // skipped. A null response still goes to the handler, which only dismisses the
                // progress dialog.
                if (addEmergencyContactsApi.getResponse() != null && addEmergencyContactsApi.getResponse().getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                } else {
                    handleAddEmergencyContactResponse(addEmergencyContactsApi.getResponse());
                }
                break;
        }
    }

}
