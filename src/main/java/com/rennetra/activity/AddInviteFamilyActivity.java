/*
 * Screen for inviting family members. It logs the view to analytics and hosts an
 * AddInviteFamilyFragment that receives the intent extras. Back and home both lead to the family
 * list screen.
 */
package com.rennetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.AddInviteFamilyFragment;
import com.rennetra.util.Utility;

public class AddInviteFamilyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extras that are passed on to the fragment.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        setToolbarTitle(getString(R.string.add_invite_family));

        /**
         * Google Analytics integration
         */
        Tracker tracker = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        // Unlike the toolbar title, this screen name is a fixed string rather than a resource.
        tracker.setScreenName("Add Invite Family");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        AddInviteFamilyFragment addInviteFmailyFragment = new AddInviteFamilyFragment();//passing arguments to the fragment..
        addInviteFmailyFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, addInviteFmailyFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(false);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

        }

    }

    @Override
    public void onBackPressed() {
        // Every back press opens ViewInviteFamilyActivity and finishes this activity, so the
        // default back behaviour is never used.
        startActivity(new Intent(this,ViewInviteFamilyActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden first. onBackPressed then starts the list screen, and the method
        // still goes on to return the result from super.
        if (item.getItemId() == android.R.id.home) {
           View view=this.getCurrentFocus();
            Utility.hideKeypad(this, view);
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
