/*
 * Shows up to two emergency contacts in two fixed card slots, drawing them first from values
 * cached in shared preferences and then from a server request. initView binds both slots, gives
 * each slot's edit and delete icons a listener tagged with its slot number, and fills the cards
 * from preferences through updateData. onCreateView then sends the view request, whose answer
 * comes back through onTaskCompleted with code 20 and is applied on the UI thread. Deleting
 * changes the cached preference values and the cards at once, then sends a delete request that
 * returns with code 22. A session-expired status from either request leads to the login screen.
 */
package com.rennetra.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.AddEmergencyContactsActivity;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.EditEmergencyContactsActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.DeleteEmergencyContactsApi;
import com.rennetra.api.ViewEmergencyContactsApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.DeleteEmergencyContactsModel;
import com.rennetra.model.EmergencyDetailModel;
import com.rennetra.model.ViewEmergencyContactsModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;

import java.util.List;

/**
 * Implements View.OnClickListener only for the add button; the per-slot icons use MyClickListener
 * instead.
 */
public class ViewEmergencyContactsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Card containers for slot 1 and slot 2, set INVISIBLE when their slot is emptied so the
     * layout keeps its space.
     */
    private RelativeLayout mFirstContactRelativeLayout,mSecondContactRelativeLayout;
    private ImageView mEditControl1, mDeleteControl1,mEditControl2,mDeleteControl2;
    /**
     * Holders of each slot's edit and delete icons, hidden and shown together with their card.
     */
    private RelativeLayout mEditDeleteControl1, mEditDeleteControl2;

    private String mUserId;
    private String mAuthToken;
    private String contactName;
    private String contactRelation;
    private String homeNo;
    private String mobileNo;
    private String workNo;
    private String defaultContact;
    private int contactID;
    private String mId;

    private TextView mAddContacts;
    private ImageView mAddMoreBtn;
    /**
     * Preference snapshots taken in initView; the delete confirm logic reads the preferences again
     * instead, so it sees values shifted by an earlier delete.
     */
    private String firstContactId;
    private String secondContactId;

    private ImageView mEditFirstContact,mDeleteFirstContact,mEditSecondContact,mDeleteSecondContact;

    private TextView mFirstContactName, mFirstContactHome, mFirstContactMobile, mFirstContactWork, mFirstContactRelation, mFirstDefaultNo;
    private TextView mSecondContactName, mSecondContactHome, mSecondContactMobile, mSecondContactWork, mSecondContactRelation, mSecondDefaultNo;;


    /**
     * The host activity must be a BaseActivity or these casts throw. initView runs before the
     * request is sent, so the cached contacts show at once and every view exists by the time the
     * server answer is applied.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        View view = inflater.inflate(R.layout.fragment_view_emergency_contacts, container, false);
        initView(view);
        startViewEmergencyContactsApi();
        return view;
    }

    /**
     * Binds both slots' views and listeners; slot 1 uses the ids without a suffix and slot 2 the
     * same ids ending in 1.
     */
    public void initView(View view) {

        mFirstContactName = (TextView)view.findViewById(R.id.tv_es_contacts_name);
        mFirstContactHome = (TextView)view.findViewById(R.id.tv_es_contacts_home_no);
        mFirstContactMobile =(TextView)view.findViewById(R.id.et_es_contacts_mobile_no);
        mFirstContactWork = (TextView)view.findViewById(R.id.et_es_contacts_work);
        mFirstContactRelation = (TextView)view.findViewById(R.id.et_es_contacts_relation_name);
        mFirstDefaultNo = (TextView)view.findViewById(R.id.et_es_contacts_default_value);
        firstContactId=SharedPreferencesUtil.getInstance().getStringValue("first_contact_id","");

        mEditControl1 = (ImageView) view.findViewById(R.id.edit);
        //This is edit button
        // Important 1 -> Edit First User and 2 -> Edit Second User
        mEditControl1.setOnClickListener(new MyClickListener(1));
        // Delete gets slot 1 as well, so its confirm listener removes the first contact.
        mDeleteControl1 = (ImageView) view.findViewById(R.id.delete);
        mDeleteControl1.setOnClickListener(new MyClickListener(1));

        mFirstContactRelativeLayout=(RelativeLayout)view.findViewById(R.id.rl_first_contact);
        mEditDeleteControl1=(RelativeLayout)view.findViewById(R.id.rl_edit_delete);

        mSecondContactName = (TextView)view.findViewById(R.id.tv_es_contacts_name1);
        mSecondContactHome = (TextView)view.findViewById(R.id.tv_es_contacts_home_no1);
        mSecondContactMobile =(TextView)view.findViewById(R.id.et_es_contacts_mobile_no1);
        mSecondContactWork = (TextView)view.findViewById(R.id.et_es_contacts_work1);
        mSecondContactRelation = (TextView)view.findViewById(R.id.et_es_contacts_relation_name1);
        mSecondDefaultNo = (TextView)view.findViewById(R.id.et_es_contacts_default_value1);

        secondContactId=SharedPreferencesUtil.getInstance().getStringValue("second_contact_id","");
        // Slot 2 controls carry position 2, which openEditActivity and the delete listener use to
        // pick the second contact.
        mEditControl2=(ImageView)view.findViewById(R.id.edit1);
        mEditControl2.setOnClickListener(new MyClickListener(2));
        mDeleteControl2=(ImageView)view.findViewById(R.id.delete1);
        mDeleteControl2.setOnClickListener(new MyClickListener(2));
        mSecondContactRelativeLayout=(RelativeLayout)view.findViewById(R.id.rl_second_contact);
        mEditDeleteControl2=(RelativeLayout)view.findViewById(R.id.rl_edit_delete1);

        mAddContacts=(TextView)view.findViewById(R.id.tv_add_contacts);
        mAddMoreBtn=(ImageView)view.findViewById(R.id.iv_add_btn);
        mAddMoreBtn.setOnClickListener(this);
        // Called last because it touches views of both slots and the add button, which must all be
        // bound first.
        updateData();

    }

    /**
     * Redraws the cards from preferences, treating an empty contact id as an empty slot. Example:
     * first id set and second id empty fills card 1, hides card 2 and its controls, and shows the
     * add button; both ids set fills both cards and removes the add button; no first id only shows
     * the add prompt and button and leaves the cards as they are.
     */
    private void updateData() {
        if( !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("first_contact_id",""))) {
            mFirstContactName.setText(SharedPreferencesUtil.getInstance().getStringValue("first_contact_name", ""));
            mFirstContactHome.setText(SharedPreferencesUtil.getInstance().getStringValue("first_home_no", ""));
            mFirstContactMobile.setText(SharedPreferencesUtil.getInstance().getStringValue("first_mobile_no", ""));
            mFirstContactWork.setText(SharedPreferencesUtil.getInstance().getStringValue("first_work_no", ""));
            mFirstContactRelation.setText(SharedPreferencesUtil.getInstance().getStringValue("first_contact_relation_name", ""));
            mFirstDefaultNo.setText(SharedPreferencesUtil.getInstance().getStringValue("first_default_contact", ""));
            mAddMoreBtn.setEnabled(true);
            mAddMoreBtn.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("second_contact_id", ""))) {
                mSecondContactName.setText(SharedPreferencesUtil.getInstance().getStringValue("second_contact_name", ""));
                mSecondContactHome.setText(SharedPreferencesUtil.getInstance().getStringValue("second_home_no", ""));
                mSecondContactMobile.setText(SharedPreferencesUtil.getInstance().getStringValue("second_mobile_no", ""));
                mSecondContactWork.setText(SharedPreferencesUtil.getInstance().getStringValue("second_work_no", ""));
                mSecondContactRelation.setText(SharedPreferencesUtil.getInstance().getStringValue("second_contact_relation_name", ""));
                mSecondDefaultNo.setText(SharedPreferencesUtil.getInstance().getStringValue("second_default_contact", ""));
                // Two contacts is the most this screen holds, so the add button is disabled and
                // removed from the layout.
                mAddMoreBtn.setEnabled(false);
                mAddMoreBtn.setVisibility(View.GONE);
            } else {
                // INVISIBLE rather than GONE keeps the second card's space in the layout.
                mSecondContactRelativeLayout.setVisibility(View.INVISIBLE);
                mEditDeleteControl2.setVisibility(View.INVISIBLE);
            }
        } else {
            mAddContacts.setVisibility(View.VISIBLE);
            mAddMoreBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any request code is accepted; only RESULT_OK triggers a redraw, and it redraws from the
     * cached preferences without calling the server again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){
            updateData();
        }
    }

    /**
     * Tied to one slot, 1 or 2. Each instance has its own confirm and cancel listeners, so the
     * slot to delete is fixed by the icon that opened the dialog.
     */
    public class MyClickListener implements View.OnClickListener{

        int position;
        /**
         * The fragment's onActivityResult does not check this code, so any OK result refreshes the
         * cards.
         */
        private final int ACTIVITY_EDIT_REQUEST_CODE = 1234;

        MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Edit and delete for both cards each share one branch. The slot comes from the
            // position field, not from which view was clicked.
            switch (view.getId()){
                case R.id.edit:
                    openEditActivity();
                    break;
                case R.id.edit1:
                    openEditActivity();
                    break;
                case R.id.delete:
                    DialogUtil.showAlert(getActivity(),
                            getString(R.string.delete_contact_yes),
                            getString(R.string.ok), deleteConfirmListener,
                            getString(R.string.cancel), deleteCancelListener);
                    break;
                case R.id.delete1:
                    DialogUtil.showAlert(getActivity(),
                            getString(R.string.delete_contact_yes),
                            getString(R.string.ok), deleteConfirmListener,
                            getString(R.string.cancel), deleteCancelListener);
                    break;
                default:
                    break;
            }
        }

        /**
         * Passes the slot number under the "position" extra for the edit screen.
         */
        private void openEditActivity() {
            Intent intent = new Intent(getActivity(), EditEmergencyContactsActivity.class);
            Bundle b = new Bundle();
            b.putInt("position", position);
            intent.putExtras(b);

            // This is the enclosing fragment's startActivityForResult, so the result comes back to
            // the fragment's onActivityResult.
            startActivityForResult(intent, ACTIVITY_EDIT_REQUEST_CODE);
        }

        /**
         * Deletes the contact in this listener's slot once the user confirms.
         */
        StriveDialog.OnPositiveButtonClickListener deleteConfirmListener =
                new StriveDialog.OnPositiveButtonClickListener() {
                    // Both ids are read before anything changes, so the request names the contact
                    // actually removed. Example: first "A" and second "B" with position 1 copies
                    // B's fields into the first keys, clears the second keys, redraws with B in
                    // slot 1, and then sends a delete for "A".
                    @Override
                    public void onClick() {

                        // Delete the contact and update the UI
                        String firstContactID = SharedPreferencesUtil.getInstance().getStringValue("first_contact_id", "");
                        String secondContactId = SharedPreferencesUtil.getInstance().getStringValue("second_contact_id", "");
                        if(position == 1) {
                            // A second contact exists, so it moves up into slot 1 rather than
                            // leaving slot 1 empty.
                            if(!TextUtils.isEmpty(secondContactId)) {
                                SharedPreferencesUtil.getInstance().setStringValue("first_contact_id", SharedPreferencesUtil.getInstance().getStringValue("second_contact_id", ""));
                                SharedPreferencesUtil.getInstance().setStringValue("first_contact_name", SharedPreferencesUtil.getInstance().getStringValue("second_contact_name", ""));
                                SharedPreferencesUtil.getInstance().setStringValue("first_home_no", SharedPreferencesUtil.getInstance().getStringValue("second_home_no", ""));
                                SharedPreferencesUtil.getInstance().setStringValue("first_mobile_no", SharedPreferencesUtil.getInstance().getStringValue("second_mobile_no", ""));
                                SharedPreferencesUtil.getInstance().setStringValue("first_work_no", SharedPreferencesUtil.getInstance().getStringValue("second_work_no", ""));
                                SharedPreferencesUtil.getInstance().setStringValue("first_contact_relation_name", SharedPreferencesUtil.getInstance().getStringValue("second_contact_relation_name", ""));
                                SharedPreferencesUtil.getInstance().setStringValue("first_default_contact", SharedPreferencesUtil.getInstance().getStringValue("second_default_contact", ""));
                                clearSecondContact();
                                updateData();
                            } else {
                                // Only one contact existed: all first-slot keys are blanked, so
                                // the updateData call below takes its empty branch and shows the
                                // add prompt.
                                SharedPreferencesUtil.getInstance().setStringValue("first_contact_id", "");
                                SharedPreferencesUtil.getInstance().setStringValue("first_contact_name", "");
                                SharedPreferencesUtil.getInstance().setStringValue("first_home_no", "");
                                SharedPreferencesUtil.getInstance().setStringValue("first_mobile_no", "");
                                SharedPreferencesUtil.getInstance().setStringValue("first_work_no", "");
                                SharedPreferencesUtil.getInstance().setStringValue("first_contact_relation_name", "");
                                SharedPreferencesUtil.getInstance().setStringValue("first_default_contact", "");
                                mFirstContactRelativeLayout.setVisibility(View.INVISIBLE);
                                mEditDeleteControl1.setVisibility(View.INVISIBLE);
                                updateData();
                            }

                            // The preferences and cards are changed before the request is sent,
                            // and nothing in the delete response handling restores them.
                            startDeleteEmergencyContactsApi(firstContactID);
                        } else {
                            // Slot 2 is simply cleared and its id, read before clearing, goes to
                            // the server.
                            clearSecondContact();
                            startDeleteEmergencyContactsApi(secondContactId);
                        }
                    }

                    // Empties every second-slot key, hides card 2 and its controls, and re-enables
                    // the add button since a slot is now free; used by both delete branches.
                    void clearSecondContact() {
                        SharedPreferencesUtil.getInstance().setStringValue("second_contact_id","");
                        SharedPreferencesUtil.getInstance().setStringValue("second_contact_name", "");
                        SharedPreferencesUtil.getInstance().setStringValue("second_home_no", "");
                        SharedPreferencesUtil.getInstance().setStringValue("second_mobile_no", "");
                        SharedPreferencesUtil.getInstance().setStringValue("second_work_no", "");
                        SharedPreferencesUtil.getInstance().setStringValue("second_contact_relation_name", "");
                        SharedPreferencesUtil.getInstance().setStringValue("second_default_contact", "");
                        mSecondContactRelativeLayout.setVisibility(View.INVISIBLE);
                        mEditDeleteControl2.setVisibility(View.INVISIBLE);
                        mAddMoreBtn.setEnabled(true);
                        mAddMoreBtn.setVisibility(View.VISIBLE);
                    }
                };

        StriveDialog.OnNegativeButtonClickListener deleteCancelListener =
                new StriveDialog.OnNegativeButtonClickListener() {
                    @Override
                    public void onClick() {

                        // Do nothing on Cancel and close the dialog

                    }
                };
    }

    /**
     * User id and token come from preferences, with an empty string when missing; the answer is
     * matched by code 20 in onTaskCompleted.
     */
    private void startViewEmergencyContactsApi() {
        mUserId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");

        System.out.println("User ID is " + mUserId);

        ViewEmergencyContactsApi viewEmergencyContactsApi = new ViewEmergencyContactsApi(mUserId, mAuthToken);
        // The fragment is passed as the callback, so completion arrives in onTaskCompleted.
        viewEmergencyContactsApi.executeRequest(20, this);
    }

    /**
     * Applies the server list to the cards on the UI thread after dismissing the progress dialog.
     * Index 0 fills slot 1 and index 1 fills slot 2; entries past the second are ignored. Server
     * values only go into the views, so the preferences stay as they were and a later updateData
     * redraws the cached values. A null model changes nothing except closing the progress dialog.
     */
    private void handleViewEmergencyContactsResponse(final ViewEmergencyContactsModel viewEmergencyContactsModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                if(viewEmergencyContactsModel != null) {

                    // Status code 2 means the session has expired.
                    if (viewEmergencyContactsModel.getStatus_code() == 2) {
                        DialogUtil.showAlert(getActivity(),
                                getString(R.string.session_expired), positiveBtnListener1);
                    } else if(viewEmergencyContactsModel.getEmergency_contact_details()!=null) {
                        List<EmergencyDetailModel> emergency_contact_details = viewEmergencyContactsModel.getEmergency_contact_details();
                        // An empty list returns early and leaves the cards as updateData drew them
                        // from preferences.
                        if(emergency_contact_details == null || emergency_contact_details.size() == 0) {
                            return;
                        }
                        mFirstContactName.setText(emergency_contact_details.get(0).getName());
                        mFirstContactHome.setText(emergency_contact_details.get(0).getHome());
                        mFirstContactMobile.setText(emergency_contact_details.get(0).getMobile());
                        mFirstContactWork.setText(emergency_contact_details.get(0).getWork());
                        mFirstContactRelation.setText(emergency_contact_details.get(0).getRelation());
                        mFirstDefaultNo.setText(emergency_contact_details.get(0).getDefault_contact_number());
                        if (emergency_contact_details.size()>1) {
                            // Made visible again because updateData may have hidden the second
                            // card when preferences had no second id.
                            mSecondContactRelativeLayout.setVisibility(View.VISIBLE);
                            mEditDeleteControl2.setVisibility(View.VISIBLE);
                            mSecondContactName.setText(emergency_contact_details.get(1).getName());
                            mSecondContactHome.setText(emergency_contact_details.get(1).getHome());
                            mSecondContactMobile.setText(emergency_contact_details.get(1).getMobile());
                            mSecondContactWork.setText(emergency_contact_details.get(1).getWork());
                            mSecondContactRelation.setText(emergency_contact_details.get(1).getRelation());
                            mSecondDefaultNo.setText(emergency_contact_details.get(1).getDefault_contact_number());
                            mAddContacts.setVisibility(View.GONE);
                            mAddMoreBtn.setVisibility(View.GONE);
                        }
                    } else {
                        // No detail list at all, so the cards fall back to the cached preferences.
                        updateData();
                    }
                }
            }
        });
    }

    /**
     * Sends the delete for one contact id with the stored user id and token; the answer is matched
     * by code 22.
     */
    private void startDeleteEmergencyContactsApi(String contactId) {
        mUserId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");

        System.out.println("User ID is " + mUserId);
        System.out.println("Contact Id is " + contactId);

        DeleteEmergencyContactsApi deleteEmergencyContactsApi = new DeleteEmergencyContactsApi(mUserId, contactId, mAuthToken);
        deleteEmergencyContactsApi.executeRequest(22, this);
    }

    /**
     * Only a session-expired status is acted on; every other status just closes the progress
     * dialog.
     */
    private void handleDeleteEmergencyContactsResponse(final DeleteEmergencyContactsModel deleteEmergencyContactsModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                if(deleteEmergencyContactsModel != null) {

                    if (deleteEmergencyContactsModel.getStatus_code() == 2) {
                        DialogUtil.showAlert(getActivity(),
                                getString(R.string.session_expired), positiveBtnListener1);
                    } else if(deleteEmergencyContactsModel.getStatus_code() == 1){

                    }
                }
            }
        });
    }

    /**
     * Returns when the fragment is detached, because both handlers call
     * getActivity().runOnUiThread. Each cast is valid only because codes 20 and 22 were given to
     * those request types when they were sent.
     */
    @Override
    public void onTaskCompleted(APIBaseClass api, int requestCode) {
        if (getActivity() == null) return;
        switch (requestCode) {
            case 20:
                ViewEmergencyContactsApi viewEmergencyContactsApi = (ViewEmergencyContactsApi) api;
                handleViewEmergencyContactsResponse(viewEmergencyContactsApi.getResponse());
                break;
            case 22:
                DeleteEmergencyContactsApi deleteEmergencyContactsApi = (DeleteEmergencyContactsApi) api;
                handleDeleteEmergencyContactsResponse(deleteEmergencyContactsApi.getResponse());
                break;
            default:
                break;
        }
    }

    /**
     * Registered only on the add button. Finishing the host activity leaves the add screen on top
     * instead of this list.
     */
    @Override
    public void onClick(View view) {
            startActivity(new Intent(getActivity(), AddEmergencyContactsActivity.class));
            getActivity().finish();
    }

    /**
     * Shown for session expiry: it clears the stored email, and CLEAR_TASK together with NEW_TASK
     * empties the back stack so login becomes the only screen.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 =
            new StriveDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {
                    SharedPreferencesUtil.getInstance().clearEmailIdFromSharedPreference();
                    Intent gotoLogin = new Intent(getActivity(), LoginActivity.class);
                    gotoLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    gotoLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(gotoLogin);
                    getActivity().finish();
                }
            };
}
