/*
 * Builds a contact screen whose two buttons either place a phone call, through
 * BaseActivity.makeCall, to a number from string resources, or open a mail composer addressed to
 * an address from string resources. It makes no API request, so onTaskCompleted is empty.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;

public class TandemCareFragment extends BaseFragment{


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tandem_care_layout,
                container, false);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(getString(R.string.tandem_care_activity_name));
        view.findViewById(R.id.phone_btn_tandem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = getString(R.string.tele_number_tandem_care);
                ((BaseActivity)getActivity()).makeCall(number);
            }
        });
        view.findViewById(R.id.email_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = getString(R.string.email_id_tandem_care);
                TandemCareFragment.this.sendEmail(email);
            }
        });
        return view;
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBase, int requestCode) {

    }
    /**
     * Sends a text/plain ACTION_SEND with the address as a one-element EXTRA_EMAIL array; no
     * subject or chooser is set, so the system decides which app handles it.
     */
    private void sendEmail(String email){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[] { email });
        startActivity(emailIntent);
    }
}
