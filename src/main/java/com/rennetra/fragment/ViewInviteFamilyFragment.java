/*
 * Shows up to five invited family contacts fetched from the server, each in a fixed row with edit
 * and delete icons, and lets the user add, edit or delete them. onCreateView starts the list
 * request (request code 35) and binds the rows through initView. onTaskCompleted routes each
 * response by request code to a handler that updates the views on the UI thread. A confirmed
 * delete sends a request (code 37) with the row's stored contact id, and on success the fragment
 * replaces itself with a new instance, which fetches the list again. The auth token read when the
 * list request starts is reused for deletes.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetra.R;
import com.rennetra.activity.AddInviteFamilyActivity;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.EditInviteFamilyContactsActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.DeleteInviteFamilyMemebrsAPI;
import com.rennetra.api.ViewInviteFamilyMembersApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.model.DeleteInviteFamilyModel;
import com.rennetra.model.InviteFamilyModel;
import com.rennetra.model.ViewInviteFamilyContactsModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.List;

/**
 * Acts as the click listener for the add button only. The per-row icons get their own
 * MyClickListener instances, and API results come back through onTaskCompleted.
 */
public class ViewInviteFamilyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Text views for the five contact rows, plus the "add new contact" text that stays visible
     * only while the list is empty.
     */
    private TextView mFirstContactFirstName, mFirstContactLastName, mFirstContactEmail, mSecondContactFirstName, mSecondContactLastName, mSecondContactEmail, mThirdContactFirstName,
            mThirdContactLastName, addNewContact, mFourthContactFirstName, mFourthContactLastName, mThirdContactEmail, mFourthContactEmail, mFifthContactFirstName,
            mFifthContactLastName, mFifthContactEmail;
    /**
     * Edit and delete icons for each of the five rows. Each icon gets a MyClickListener whose slot
     * matches its row number, and the add button is hidden once five contacts are shown.
     */
    private ImageView mEditFirstContact, mDeleteFirstContact, mEditSecondContact, mDeleteSecondContact, mEditThirdContact,
            mDeleteThirdContact, mEditFourthContact, mDeleteFourthContact, mEditFifthContact, mDeleteFifthContact, addNewContactButton;
    /**
     * Row containers, their edit/delete containers and two spacer views. All start GONE in
     * initView and are shown by the list handler according to how many contacts came back.
     */
    private RelativeLayout mFirstContactRelativeLayout, mSecondContactRelativeLayout, mThirdContactRelativeLayout,emptyViewForThree,emptyViewForFour,
            mFirstContactEditDeleteRelativeLayout, mSecondContactEditDeleteRelativeLayout, mThirdContactEditDeleteRelativeLayout,
            mFourthContactRelativeLayout, mFifthContactRelativeLayout, mFifthContactEditDeleteRelativeLayout, mFourthContactEditDeleteRelativeLayout;
    /**
     * Server ids of the contacts in rows one to five, set by the list handler. A row that was
     * never filled keeps the int default of 0, and edit and delete read these fields rather than
     * the list.
     */
    private int mFirstContactId, mSecondContactId, mThirdContactId, mFourthContactId, mFifthContactId;
    /**
     * Read from shared preferences when the list request starts; mAuthToken is also passed to
     * every delete request.
     */
    private String mAuthToken, mUserId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The toolbar title view is looked up through the hosting activity, so this fragment
        // expects that activity's layout to include topToolBar with a toolbar_titleTv inside it.
        TextView titleView = (TextView)getActivity().findViewById(R.id.topToolBar).findViewById(R.id.toolbar_titleTv);
        titleView.setText(R.string.about_strive);

        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity)getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));

        View view = inflater.inflate(R.layout.fragment_view_invite_family, container, false);

        // The request only starts here; its result arrives later through onTaskCompleted with code
        // 35, and the handler then fills the views that initView assigns below.
        startViewInviteFamilyContactsApi();

        // initialize view
        initView(view);

        return view;
    }

    /**
     * Looks up every row view, attaches the click listeners and hides all rows and spacers. The
     * list response then decides which rows become visible.
     */
    private void initView(View view) {

        mFirstContactFirstName = (TextView) view.findViewById(R.id.iv_if_first_name_text_1);
        mFirstContactLastName = (TextView) view.findViewById(R.id.iv_if_last_name_text_1);
        mFirstContactEmail = (TextView) view.findViewById(R.id.iv_if_email_text_1);

        mSecondContactFirstName = (TextView) view.findViewById(R.id.iv_if_first_name_text_2);
        mSecondContactLastName = (TextView) view.findViewById(R.id.iv_if_last_name_text_2);
        mSecondContactEmail = (TextView) view.findViewById(R.id.iv_if_email_text_2);

        mThirdContactFirstName = (TextView) view.findViewById(R.id.iv_if_first_name_text_3);
        mThirdContactLastName = (TextView) view.findViewById(R.id.iv_if_last_name_text_3);
        mThirdContactEmail = (TextView) view.findViewById(R.id.iv_if_email_text_3);

        mFourthContactFirstName = (TextView) view.findViewById(R.id.iv_if_first_name_text_4);
        mFourthContactLastName = (TextView) view.findViewById(R.id.iv_if_last_name_text_4);
        mFourthContactEmail = (TextView) view.findViewById(R.id.iv_if_email_text_4);

        mFifthContactFirstName = (TextView) view.findViewById(R.id.iv_if_first_name_text_5);
        mFifthContactLastName = (TextView) view.findViewById(R.id.iv_if_last_name_text_5);
        mFifthContactEmail = (TextView) view.findViewById(R.id.iv_if_email_text_5);

        mEditFirstContact = (ImageView) view.findViewById(R.id.iv_if_ede_image_1);
        // Edit and delete icons of the same row each get their own listener instance with the same
        // slot. Delete uses the slot to pick a stored id, while edit is chosen by the clicked
        // view's id.
        mEditFirstContact.setOnClickListener(new MyClickListener(1));
        mDeleteFirstContact = (ImageView) view.findViewById(R.id.iv_if_edd_image_1);
        mDeleteFirstContact.setOnClickListener(new MyClickListener(1));
        mEditSecondContact = (ImageView) view.findViewById(R.id.iv_if_ede_image_2);
        mDeleteSecondContact = (ImageView) view.findViewById(R.id.iv_if_edd_image_2);

        mEditSecondContact.setOnClickListener(new MyClickListener(2));
        mDeleteSecondContact.setOnClickListener(new MyClickListener(2));

        mEditThirdContact = (ImageView) view.findViewById(R.id.iv_if_ede_image_3);
        mEditThirdContact.setOnClickListener(new MyClickListener(3));
        mDeleteThirdContact = (ImageView) view.findViewById(R.id.iv_if_edd_image_3);
        mDeleteThirdContact.setOnClickListener(new MyClickListener(3));

        mEditFourthContact = (ImageView) view.findViewById(R.id.iv_if_ede_image_4);
        mDeleteFourthContact = (ImageView) view.findViewById(R.id.iv_if_edd_image_4);

        mEditFourthContact.setOnClickListener(new MyClickListener(4));
        mDeleteFourthContact.setOnClickListener(new MyClickListener(4));

        mEditFifthContact = (ImageView) view.findViewById(R.id.iv_if_ede_image_5);
        mDeleteFifthContact = (ImageView) view.findViewById(R.id.iv_if_edd_image_5);

        mEditFifthContact.setOnClickListener(new MyClickListener(5));
        mDeleteFifthContact.setOnClickListener(new MyClickListener(5));

        mFirstContactRelativeLayout = (RelativeLayout) view.findViewById(R.id.vi_if_contact_1);
        mSecondContactRelativeLayout = (RelativeLayout) view.findViewById(R.id.vi_if_contact_2);
        mThirdContactRelativeLayout = (RelativeLayout) view.findViewById(R.id.vi_if_contact_3);
        mFourthContactRelativeLayout = (RelativeLayout) view.findViewById(R.id.vi_if_contact_4);
        mFifthContactRelativeLayout = (RelativeLayout) view.findViewById(R.id.vi_if_contact_5);

        mFirstContactEditDeleteRelativeLayout = (RelativeLayout) view.findViewById(R.id.iv_if_edit_delete_1);
        mSecondContactEditDeleteRelativeLayout = (RelativeLayout) view.findViewById(R.id.iv_if_edit_delete_2);
        mThirdContactEditDeleteRelativeLayout = (RelativeLayout) view.findViewById(R.id.iv_if_edit_delete_3);
        mFourthContactEditDeleteRelativeLayout = (RelativeLayout) view.findViewById(R.id.iv_if_edit_delete_4);
        mFifthContactEditDeleteRelativeLayout = (RelativeLayout) view.findViewById(R.id.iv_if_edit_delete_5);

        emptyViewForThree=(RelativeLayout)view.findViewById(R.id.empty_view_for_3);
        emptyViewForFour=(RelativeLayout)view.findViewById(R.id.empty_view_for_4);

        addNewContact = (TextView) view.findViewById(R.id.iv_add_text);

        // All rows start hidden, so a failed, empty or session-expired response leaves no stale
        // rows on screen.
        mFirstContactRelativeLayout.setVisibility(View.GONE);
        mSecondContactRelativeLayout.setVisibility(View.GONE);
        mThirdContactRelativeLayout.setVisibility(View.GONE);
        mFourthContactRelativeLayout.setVisibility(View.GONE);
        mFifthContactRelativeLayout.setVisibility(View.GONE);
        emptyViewForThree.setVisibility(View.GONE);
        emptyViewForFour.setVisibility(View.GONE);

        mFirstContactEditDeleteRelativeLayout.setVisibility(View.GONE);
        mSecondContactEditDeleteRelativeLayout.setVisibility(View.GONE);
        mThirdContactEditDeleteRelativeLayout.setVisibility(View.GONE);
        mFourthContactEditDeleteRelativeLayout.setVisibility(View.GONE);
        mFifthContactEditDeleteRelativeLayout.setVisibility(View.GONE);

        // The add button uses the fragment itself as listener, which routes clicks to onClick
        // below.
        addNewContactButton = (ImageView) view.findViewById(R.id.iv_add_btn);
        addNewContactButton.setOnClickListener(this);
    }

    /**
     * Results of the edit screen (request code 1234 from openEditInviteFamilyActivity) arrive here
     * and are passed straight to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the list request from the stored token and runs it with request code 35, the code
     * that onTaskCompleted matches to route the response to handleViewInviteFamilyMemberResponse.
     */
    private void startViewInviteFamilyContactsApi() {
        mUserId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken", "");
        ViewInviteFamilyMembersApi viewInviteFamilyMembersApi = new ViewInviteFamilyMembersApi(mAuthToken);
        viewInviteFamilyMembersApi.executeRequest(35, this);
    }

    /**
     * Turns the list response into visible rows. Contacts fill rows in list order, index 0 to row
     * one up to index 4 to row five, and any entries past the fifth are ignored. The size checks
     * are cumulative, so a list of three shows rows one to three.
     */
    private void handleViewInviteFamilyMemberResponse(final ViewInviteFamilyContactsModel viewInviteFamilyContactsModel) {

        // All view changes are posted to the UI thread, so they run there whichever thread
        // delivers the callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ProgressBarUtil.dismissProgressDialog();
                // The add text is shown first, and is hidden again further down only when at least
                // one contact is present. A null, failed or empty response therefore leaves it
                // visible.
                addNewContact.setVisibility(View.VISIBLE);

                if(viewInviteFamilyContactsModel == null) {
                    return;
                }

                // 2: session expired
                if (viewInviteFamilyContactsModel.getStatus_code() == 2) {
                    // Confirming the session-expired alert runs positiveBtnListener1, which
                    // restarts the app at the login screen.
                    DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), positiveBtnListener1);
                    return;
                }
                // 402: pin has to be updated
                if (viewInviteFamilyContactsModel.getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                    return;
                }

                // A missing result or an empty list ends here with every row still hidden and the
                // add text visible.
                if(viewInviteFamilyContactsModel.getResult() == null) {
                    return;
                }

                List<InviteFamilyModel> inviteFamilyList = viewInviteFamilyContactsModel.getResult();
                if (inviteFamilyList == null || inviteFamilyList.size() == 0) {
                    return;
                }

                // Any non-empty list hides the add text. Each row stores the contact id next to
                // the displayed names and email so that edit and delete can use them later.
                if (inviteFamilyList.size() >= 1) {
                    addNewContact.setVisibility(View.GONE);
                    mFirstContactRelativeLayout.setVisibility(View.VISIBLE);
                    mFirstContactEditDeleteRelativeLayout.setVisibility(View.VISIBLE);
                    mFirstContactId = inviteFamilyList.get(0).getId();
                    mFirstContactFirstName.setText(inviteFamilyList.get(0).getFirst_name());
                    mFirstContactLastName.setText(inviteFamilyList.get(0).getLast_name());
                    mFirstContactEmail.setText(inviteFamilyList.get(0).getEmail());
                }
                if (inviteFamilyList.size() >= 2) {

                    mSecondContactRelativeLayout.setVisibility(View.VISIBLE);
                    mSecondContactEditDeleteRelativeLayout.setVisibility(View.VISIBLE);
                    mSecondContactId = inviteFamilyList.get(1).getId();
                    mSecondContactFirstName.setText(inviteFamilyList.get(1).getFirst_name());
                    mSecondContactLastName.setText(inviteFamilyList.get(1).getLast_name());
                    mSecondContactEmail.setText(inviteFamilyList.get(1).getEmail());

                }
                // The spacers depend on the exact count. With 3 contacts only emptyViewForThree is
                // shown. With 4 the next block hides it and shows emptyViewForFour. With 5 the
                // last block hides that one too, so no spacer shows.
                if (inviteFamilyList.size() >= 3) {
                    mThirdContactId = inviteFamilyList.get(2).getId();
                    mThirdContactRelativeLayout.setVisibility(View.VISIBLE);
                    mThirdContactEditDeleteRelativeLayout.setVisibility(View.VISIBLE);
                    mThirdContactFirstName.setText(inviteFamilyList.get(2).getFirst_name());
                    mThirdContactLastName.setText(inviteFamilyList.get(2).getLast_name());
                    mThirdContactEmail.setText(inviteFamilyList.get(2).getEmail());
                    emptyViewForThree.setVisibility(View.VISIBLE);
                }

                if (inviteFamilyList.size() >= 4) {
                    mFourthContactRelativeLayout.setVisibility(View.VISIBLE);
                    mFourthContactEditDeleteRelativeLayout.setVisibility(View.VISIBLE);
                    mFourthContactId = inviteFamilyList.get(3).getId();
                    mFourthContactFirstName.setText(inviteFamilyList.get(3).getFirst_name());
                    mFourthContactLastName.setText(inviteFamilyList.get(3).getLast_name());
                    mFourthContactEmail.setText(inviteFamilyList.get(3).getEmail());
                    emptyViewForThree.setVisibility(View.GONE);
                    emptyViewForFour.setVisibility(View.VISIBLE);
                }

                // At five contacts every row is in use, so the add button is hidden.
                if (inviteFamilyList.size() >= 5) {
                    mFifthContactRelativeLayout.setVisibility(View.VISIBLE);
                    mFifthContactEditDeleteRelativeLayout.setVisibility(View.VISIBLE);
                    addNewContactButton.setVisibility(View.GONE);
                    mFifthContactId = inviteFamilyList.get(4).getId();
                    mFifthContactFirstName.setText(inviteFamilyList.get(4).getFirst_name());
                    mFifthContactLastName.setText(inviteFamilyList.get(4).getLast_name());
                    mFifthContactEmail.setText(inviteFamilyList.get(4).getEmail());
                    emptyViewForFour.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Handles the delete response on the UI thread. It dismisses the progress dialog shown when
     * the delete was confirmed, then acts on the status code. Codes other than 2, 402 and 200 only
     * dismiss the dialog.
     */
    private void handleDeleteInviteFamilyResponse(final DeleteInviteFamilyModel deleteInviteFamilyModel) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager;
                ProgressBarUtil.dismissProgressDialog();

                if (deleteInviteFamilyModel == null) {
                    return;
                }

                if (deleteInviteFamilyModel.getStatus_code() == 2) {
                    DialogUtil.showAlert(getActivity(), getString(R.string.session_expired), positiveBtnListener1);
                    return;
                }
                // Code 402 sends the user to update their PIN, the same handling the list response
                // uses.
                if (deleteInviteFamilyModel.getStatus_code() == 402) {
                    Utility.reDirectToUpdatePin(getActivity());
                    return;
                }
                // On 200 the server's message is shown in a toast. The current fragment is then
                // replaced with a new instance in container_body, and its onCreateView requests
                // the list again, so the removed contact disappears and the remaining ones move up
                // one row.
                if (deleteInviteFamilyModel.getStatus_code() == 200) {
                    Toast.makeText(getActivity(), deleteInviteFamilyModel.getMessage(), Toast.LENGTH_SHORT).show();
                    // reload the list by replacing this fragment
                    fragmentManager = getFragmentManager();
                    fragmentManager.beginTransaction().replace(R.id.container_body, new ViewInviteFamilyFragment()).commit();
                }
            }
        });
    }

    /**
     * Callback for both API requests. The request code picks the concrete API class to cast to, 35
     * for the list and 37 for delete. Other codes are ignored.
     */
    @Override
    public void onTaskCompleted(APIBaseClass response, int requestCode) {
        // Once the fragment is detached, getActivity is null and the handlers would fail on
        // runOnUiThread, so the response is dropped.
        if (getActivity() == null) return;
        switch (requestCode) {

            case 35:
                ViewInviteFamilyMembersApi viewInviteFamilyMembersApi = (ViewInviteFamilyMembersApi) response;
                handleViewInviteFamilyMemberResponse(viewInviteFamilyMembersApi.getResponse());
                break;

            case 37:
                DeleteInviteFamilyMemebrsAPI deleteInviteFamilyMemebrsAPI = (DeleteInviteFamilyMemebrsAPI) response;
                handleDeleteInviteFamilyResponse(deleteInviteFamilyMemebrsAPI.getResponse());
                break;
        }

    }

    /**
     * Only addNewContactButton is registered with this listener, so any click here opens the
     * add-contact screen.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), AddInviteFamilyActivity.class));
    }

    /**
     * Sends a delete for one contact id, with the token stored when the list request started. Its
     * result comes back under request code 37.
     */
    private void startDeleteInviteFamilyContact(String contactId) {

        DeleteInviteFamilyMemebrsAPI deleteInviteFamilyMemebrsAPI = new DeleteInviteFamilyMemebrsAPI(contactId, mAuthToken);
        deleteInviteFamilyMemebrsAPI.executeRequest(37, this);
    }

    /**
     * Cancel handler for the delete confirmation dialog. Its body is empty, so cancelling does
     * nothing in this fragment.
     */
    StriveDialog.OnNegativeButtonClickListener negativeBtnListener1 = new StriveDialog.OnNegativeButtonClickListener() {
        @Override
        public void onClick() {

        }
    };

    /**
     * Handler for the session-expired alert. It opens the login screen and finishes the current
     * activity.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK clears the existing task before LoginActivity
            // starts, so pressing back cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    };

    /**
     * Click listener for one contact row, created with that row's slot number (1 to 5). An
     * instance is made for each edit icon and each delete icon.
     */
    public class MyClickListener implements View.OnClickListener {
        /**
         * Row number fixed at construction; deleteConfirmListener reads it to pick which stored
         * contact id to delete.
         */
        int slot;

        MyClickListener(int slot) {
            this.slot = slot;
        }

        @Override
        public void onClick(View view) {
            // The switch is keyed on the clicked view's id, not on this listener's slot. The slot
            // only decides which stored contact id the delete confirmation sends.
            switch (view.getId()) {

                // All five delete cases show the same confirmation dialog. They differ only
                // through the deleteConfirmListener of the listener instance handling the click,
                // whose slot matches the clicked row.
                case R.id.iv_if_edd_image_1:

                    DialogUtil.showAlert(getActivity(),
                            getString(R.string.delete_member_yes),
                            getString(R.string.ok), deleteConfirmListener,
                            getString(R.string.cancel), negativeBtnListener1);
                    break;

                case R.id.iv_if_edd_image_2:
                    DialogUtil.showAlert(getActivity(),
                            getString(R.string.delete_member_yes),
                            getString(R.string.ok), deleteConfirmListener,
                            getString(R.string.cancel), negativeBtnListener1);
                    break;

                case R.id.iv_if_edd_image_3:
                    DialogUtil.showAlert(getActivity(),
                            getString(R.string.delete_member_yes),
                            getString(R.string.ok), deleteConfirmListener,
                            getString(R.string.cancel), negativeBtnListener1);
                    break;

                case R.id.iv_if_edd_image_4:
                    DialogUtil.showAlert(getActivity(),
                            getString(R.string.delete_member_yes),
                            getString(R.string.ok), deleteConfirmListener,
                            getString(R.string.cancel), negativeBtnListener1);
                    break;

                case R.id.iv_if_edd_image_5:
                    DialogUtil.showAlert(getActivity(),
                            getString(R.string.delete_member_yes),
                            getString(R.string.ok), deleteConfirmListener,
                            getString(R.string.cancel), negativeBtnListener1);
                    break;

                // Edit passes the row's stored id along with the names and email read back from
                // the row's text views, so the edit screen opens with the values currently on
                // screen.
                case R.id.iv_if_ede_image_1:
                    openEditInviteFamilyActivity(mFirstContactId,
                            mFirstContactFirstName.getText().toString(),
                            mFirstContactLastName.getText().toString(),
                            mFirstContactEmail.getText().toString());
                    break;

                case R.id.iv_if_ede_image_2:
                    openEditInviteFamilyActivity(mSecondContactId,
                            mSecondContactFirstName.getText().toString(),
                            mSecondContactLastName.getText().toString(),
                            mSecondContactEmail.getText().toString());
                    break;

                case R.id.iv_if_ede_image_3:
                    openEditInviteFamilyActivity(mThirdContactId,
                            mThirdContactFirstName.getText().toString(),
                            mThirdContactLastName.getText().toString(),
                            mThirdContactEmail.getText().toString());
                    break;

                case R.id.iv_if_ede_image_4:
                    openEditInviteFamilyActivity(mFourthContactId,
                            mFourthContactFirstName.getText().toString(),
                            mFourthContactLastName.getText().toString(),
                            mFourthContactEmail.getText().toString());
                    break;

                case R.id.iv_if_ede_image_5:
                    openEditInviteFamilyActivity(mFifthContactId,
                            mFifthContactFirstName.getText().toString(),
                            mFifthContactLastName.getText().toString(),
                            mFifthContactEmail.getText().toString());
                    break;
            }

        }

        /**
         * Request code passed to startActivityForResult for the edit screen; the result reaches
         * the fragment's onActivityResult.
         */
        private final int ACTIVITY_EDIT_REQUEST_CODE = 1234;

        /**
         * Packs the id, first name, last name and email into extras under the keys "id",
         * "first_name", "last_name" and "email" for the edit screen.
         */
        private void openEditInviteFamilyActivity(int id, String firstName, String lastName, String email) {
            Intent intent = new Intent(getActivity(), EditInviteFamilyContactsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            bundle.putString("first_name", firstName);
            bundle.putString("last_name", lastName);
            bundle.putString("email", email);
            intent.putExtras(bundle);
            // Calls the fragment's startActivityForResult, so the result is delivered to this
            // fragment rather than handled inside the listener.
            startActivityForResult(intent, ACTIVITY_EDIT_REQUEST_CODE);
        }

        // deletes the contact this listener was created for
        StriveDialog.OnPositiveButtonClickListener deleteConfirmListener = new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // Maps the slot to the matching stored id and sends it as a string. For example,
                // slot 3 with mThirdContactId of 42 sends "42".
                if (slot==1){
                    startDeleteInviteFamilyContact(String.valueOf(mFirstContactId));
                }
                else if (slot==2){
                    startDeleteInviteFamilyContact(String.valueOf(mSecondContactId));
                }
                else if (slot==3){
                    startDeleteInviteFamilyContact(String.valueOf(mThirdContactId));
                }
                else if (slot==4){
                    startDeleteInviteFamilyContact(String.valueOf(mFourthContactId));
                }
                else {
                    startDeleteInviteFamilyContact(String.valueOf(mFifthContactId));
                }
                // The progress dialog is shown after the request starts;
                // handleDeleteInviteFamilyResponse dismisses it when the response arrives.
                ProgressBarUtil.showProgressDialog(getActivity());
            }
        };
    }
}
