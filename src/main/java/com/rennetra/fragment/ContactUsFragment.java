/*
 * Opens the device's email chooser, addressed to a support recipient, as soon as the view is
 * created. Each time the fragment resumes it also shows an optional stored message as an alert.
 * onCreateView sets up the toolbar, shows a progress dialog and calls sendEmail, which launches
 * the chooser and then closes the dialog.
 */
package com.rennetra.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;

public class ContactUsFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, including the return from the email app, so a non-empty message
        // is shown again each time.
        String contact_us_active_message = SharedPreferencesUtil.getInstance().getStringValue("contact_us_active_message", "");
        if (!TextUtils.isEmpty(contact_us_active_message)) {
            showPopUp(contact_us_active_message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        ProgressBarUtil.showProgressDialog(getActivity());
        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));
        sendEmail();
        return view;
    }

    private void sendEmail() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The message/rfc822 type narrows the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");
        // EXTRA_EMAIL takes an array of addresses; a stored contact_us_reference takes precedence
        // over the string resource.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{SharedPreferencesUtil.getInstance().getStringValue("contact_us_reference", getResources().getString(R.string.contact_us_url))});
        try {
            startActivity(Intent.createChooser(emailIntent, getString(R.string.sending_mail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), R.string.no_email_clients, Toast.LENGTH_SHORT).show();
        }
        // Runs whether the chooser started or the toast was shown.
        ProgressBarUtil.dismissProgressDialog();
    }

    private void showPopUp(String message) {
        DialogUtil.showAlert(getActivity(), message, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
    }
}
