/*
 * Shows a form that invites a family member by first name, last name and email. Save checks the
 * fields in order and, when they pass, sends the values with the stored auth token using request
 * code 34. The result returns through onTaskCompleted: status 402 leads to the PIN update, and any
 * other result goes to a UI-thread handler. Status 200 opens the invite list, 400 shows the
 * server's message, and 2 sends the user back to login.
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
import com.rennetra.api.AddInviteFamilyMembersApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.AddInviteFamilyModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;
import com.rennetra.util.Utility;

public class AddInviteFamilyFragment extends BaseFragment implements View.OnClickListener {

    private TextView mSaveBtn;
    private EditText mFirstName;
    private EditText mLastName;
    private EditText mEmail;
    private String mUserId;
    private String mAuthToken;
    private String mInviteFamilyFirstName;
    private String mInviteFamilyLastName;
    private String mInviteFamilyEmail;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity)getActivity()).showHelpButton();
        // attachToRoot is false; the fragment manager attaches the view to the container.
        View view = inflater.inflate(R.layout.fragment_add_invite_family,container,false);

        initView(view);
        // Runs after initView, because it needs mFirstName to be assigned.
        openKeypad();

        return view;
    }

    public void initView(View view){

        mFirstName = (EditText) view.findViewById(R.id.if_first_name_value);
        mLastName = (EditText)view.findViewById(R.id.if_last_name_value);
        mEmail = (EditText)view.findViewById(R.id.if_email_value);
        mSaveBtn = (TextView)view.findViewById(R.id.if_invite_family_details_save);

        mSaveBtn.setOnClickListener(this);
    }

    private void openKeypad() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mFirstName,InputMethodManager.SHOW_FORCED);
    }

    private boolean validateName(){
        if (TextUtils.isEmpty(mFirstName.getText().toString().trim())){
            StriveHealthUtil.showToast(getActivity(),getString(R.string.enter_first_name));
            return false;
        }
        return true;
    }


    /**
     * Checks first name, last name and email for blanks after trimming, then checks the email
     * format with Utility.isValidEmailId. It stops at the first failure and shows that one toast,
     * so an empty last name hides any email problem.
     */
    private boolean DataValidation(){
        if (TextUtils.isEmpty(mFirstName.getText().toString().trim())){
            StriveHealthUtil.showToast(getActivity(),getString(R.string.enter_first_name));
            return false;
        }

        else if(TextUtils.isEmpty(mLastName.getText().toString().trim())){
            StriveHealthUtil.showToast(getActivity(),getString(R.string.enter_last_name));
            return false;
        }

        else if(TextUtils.isEmpty(mEmail.getText().toString().trim())){
            StriveHealthUtil.showToast(getActivity(),getString(R.string.enter_email));
            return false;
        }

        else if(!Utility.isValidEmailId(mEmail.getText().toString().trim())){
            StriveHealthUtil.showToast(getActivity(),getString(R.string.enter_valid_email));
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.if_invite_family_details_save:
                if(DataValidation()){
                    startAddInviteFamilyAPI();
                }
                break;
        }
    }

    private void startAddInviteFamilyAPI() {

        // Read on every save, with "" as the fallback. The user id is only printed; the request is
        // built from the form fields and the token.
        mUserId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");

        System.out.println("User ID is " + mUserId);

        mInviteFamilyFirstName = mFirstName.getText().toString().trim();
        mInviteFamilyLastName = mLastName.getText().toString().trim();
        mInviteFamilyEmail = mEmail.getText().toString().trim();

        // Request code 34 must match the case in onTaskCompleted.
        new AddInviteFamilyMembersApi(
                mInviteFamilyFirstName,
                mInviteFamilyLastName,
                mInviteFamilyEmail,
                mAuthToken)
                .executeRequest(34, this);

    }

    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {

        }
    };

    /**
     * Runs from the session-expired alert: clears the stored email, then starts login with
     * CLEAR_TASK and NEW_TASK, so the back stack is emptied.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    };

    /**
     * Dismisses the progress dialog first in every case. Status codes other than 2, 200 and 400
     * show nothing more.
     */
    private void handleAddInviteFamilyResponse(final AddInviteFamilyModel addInviteFamilyModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();

                if (addInviteFamilyModel != null) {
                    if (addInviteFamilyModel.getStatus_code() == 2) {
                        DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), positiveBtnListener1);
                        return;
                    } else if (addInviteFamilyModel.getStatus_code() == 200) {
                        // Shows the server's message, opens the invite list and finishes the host
                        // activity, so pressing back does not return to the form.
                        Toast.makeText(getActivity(), addInviteFamilyModel.getMessage(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(),ViewInviteFamilyActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }else if(addInviteFamilyModel.getStatus_code() == 400){
                        // The form stays open with its values, so the user can correct the entry
                        // and save again.
                        Toast.makeText(getActivity(), addInviteFamilyModel.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                } else {

                    // Showing the error message when response is null

                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(),ViewInviteFamilyActivity.class);
                }
            }
        });
    }

    @Override
    public void onTaskCompleted
            (APIBaseClass
                     task,int requestCode)

    {
        // Returns early when the fragment is detached, since every route below uses the activity.
        if (getActivity() == null) return;
        switch (requestCode) {
            case 34:
                AddInviteFamilyMembersApi addInviteFamilyMembersApi = (AddInviteFamilyMembersApi) task;

                // Status 402 leads to the PIN update screen; every other result, including a null
                // response, goes to the handler, where null shows a generic error toast.
                if (addInviteFamilyMembersApi.getResponse() != null && addInviteFamilyMembersApi.getResponse().getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                } else {
                    handleAddInviteFamilyResponse(addInviteFamilyMembersApi.getResponse());
                }
                break;

        }



    }
}
