/*
 * Lets the user edit an invited family member's first and last name. The id, names and email
 * arrive as fragment arguments and prefill the form, with the email field shown but disabled. Save
 * runs DataValidation and, when it passes, sends an EditInviteFamilyMembersApi request with code
 * 36 using the stored auth token. onTaskCompleted sends a 402 reply to PIN update and hands the
 * rest to a UI-thread handler. On status 200 that handler shows the server message and opens
 * ViewInviteFamilyActivity; on status 2 it shows a session-expired dialog that leads to login.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.activity.ViewInviteFamilyActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.EditInviteFamilyMembersApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.EditInviteFamilyModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;
import com.rennetra.util.Utility;

public class EditInviteFamilyFragment extends BaseFragment implements View.OnClickListener {
    private int position;
    private EditText mFirstName, mLastName, mEmail;
    private TextView mSaveBtn;
    private String mUserId, mAuthToken, mTempFirstName, mTempLastName, mTempEmail;
    private String mInviteFamilyFirstName, mInviteFamilyLastName, mInviteFamilyEmail;
    /**
     * Server id of the member being edited; it stays 0 when the arguments carry no "id".
     */
    private int mTempId;


    public EditInviteFamilyFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());

        ((BaseActivity) getActivity()).showHelpButton();
        View v = inflater.inflate(R.layout.fragment_edit_invite_family, container, false);

        Bundle bundle = getArguments();

        // Each value is read only if its key is present, so missing ones stay null (or 0), and
        // setText with null shows an empty field.
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                mTempId = bundle.getInt("id");
            }

            if (bundle.containsKey("first_name")) {
                mTempFirstName = bundle.getString("first_name");
            }


            if (bundle.containsKey("last_name")) {
                mTempLastName = bundle.getString("last_name");
            }


            if (bundle.containsKey("email")) {
                mTempEmail = bundle.getString("email");
            }

            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
            }
        }


        initView(v);
        openKeypad();
        return v;
    }

    public void initView(View view) {
        mFirstName = (EditText) view.findViewById(R.id.if_first_name_value);
        mFirstName.setText(mTempFirstName);
        mLastName = (EditText) view.findViewById(R.id.if_last_name_value);
        mLastName.setText(mTempLastName);
        mEmail = (EditText) view.findViewById(R.id.if_email_value);
        mEmail.setText(mTempEmail);
        // The email is shown but cannot be edited, yet DataValidation still checks it and the
        // request still sends it.
        mEmail.setEnabled(false);
        mSaveBtn = (TextView) view.findViewById(R.id.if_invite_family_details_save);


        mSaveBtn.setOnClickListener(this);

    }

    private void openKeypad() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mFirstName, InputMethodManager.SHOW_FORCED);


    }

    private boolean validateName() {
        if (TextUtils.isEmpty(mFirstName.getText().toString().trim())) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_first_name));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.if_invite_family_details_save) {
            // DataValidation stops at the first failing field and shows one toast for it.
            if (DataValidation()) {
                startEditInviteFamilyContactAPI();
            }

        }
    }

    private void startEditInviteFamilyContactAPI() {
        mUserId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        System.out.println("User ID is " + mUserId);

        mInviteFamilyFirstName = mFirstName.getText().toString().trim();
        mInviteFamilyLastName = mLastName.getText().toString().trim();
        mInviteFamilyEmail = mEmail.getText().toString().trim();

        EditInviteFamilyMembersApi editInviteFamilyMembersApi = new EditInviteFamilyMembersApi(mTempId ,mInviteFamilyFirstName, mInviteFamilyLastName, mInviteFamilyEmail, mAuthToken);
        // Request code 36 lets onTaskCompleted recognise this reply.
        editInviteFamilyMembersApi.executeRequest(36, this);
    }

    private void handleEditInviteFamilyApiResponse(final EditInviteFamilyModel editInviteFamilyModel) {
        // Runs on the UI thread because it dismisses the progress dialog and may show a toast or
        // dialog and finish the activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                // A null reply, or any status other than 2 and 200, only dismisses the progress
                // dialog and leaves the form open.
                if (editInviteFamilyModel != null) {
                    if (editInviteFamilyModel.getStatus_code() == 2) {

                        DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), positiveBtnListener1);

                    } else if (editInviteFamilyModel.getStatus_code() == 200) {

                        Toast.makeText(getActivity(), editInviteFamilyModel.getMessage(), Toast.LENGTH_SHORT).show();
                        // Opens the family list and finishes this screen, so Back does not return
                        // to the edited form.
                        Intent aIntent = new Intent(getActivity(), ViewInviteFamilyActivity.class);
                        startActivity(aIntent);
                        getActivity().finish();


                    }
                }
            }
        });
    }

    @Override
    public void onTaskCompleted(APIBaseClass apibc, int requestCode) {
        // The fragment may already be detached when the request finishes; the handlers below need
        // a live activity.
        if (getActivity() == null) return;
        switch (requestCode) {
            case 36:
                EditInviteFamilyMembersApi editInviteFamilyMembersApi = (EditInviteFamilyMembersApi) apibc;
                // Status 402 redirects to PIN update and skips the normal response handler.
                if (editInviteFamilyMembersApi.getResponse() != null && editInviteFamilyMembersApi.getResponse().getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                } else {
                    handleEditInviteFamilyApiResponse(editInviteFamilyMembersApi.getResponse());
                }
                break;
        }
    }

    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
        }
    };
    /**
     * Checks first name, last name, email presence and then email format, in that order, and
     * returns false with a toast at the first failure.
     */
    private boolean DataValidation() {


        if (TextUtils.isEmpty(mFirstName.getText().toString().trim())) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_first_name));
            return false;
        } else if (TextUtils.isEmpty(mLastName.getText().toString().trim())) {

            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_last_name));
            return false;
        } else if (TextUtils.isEmpty((mEmail.getText().toString().trim()))) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_email));
            return false;
        } else if (!(Utility.isValidEmailId(mEmail.getText().toString().trim()))) {
            StriveHealthUtil.showToast(getActivity(), getString(R.string.enter_valid_email));
            return false;
        }


        return true;
    }


    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();

            // Send user to SignIn page
            Intent intent = new Intent(getActivity(), LoginActivity.class);

            // CLEAR_TASK with NEW_TASK removes the current task's activities, so Back after
            // logging out cannot reach this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    };


}
