/*
 * Shows the invite family screen. It sets the toolbar title, records an analytics screen view, and
 * places a ViewInviteFamilyFragment in container_body with the intent extras as its arguments.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.ViewInviteFamilyFragment;

/**
 * This activity is used to view invite family fragment
 *
 */
public class ViewInviteFamilyActivity extends BaseActivity implements
        View.OnClickListener {
    private Bundle bundle;
    private String mUserId;
    private String mAuthToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        setToolbarTitle("Invite Family");
        Tracker mTracker = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        // The screen name is a fixed literal that matches the toolbar title, unlike the string
        // resources used by the other view screens.
        mTracker.setScreenName("Invite Family");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        ViewInviteFamilyFragment viewInviteFamilyFragment=new ViewInviteFamilyFragment();
        viewInviteFamilyFragment.setArguments(bundle);
        // replace removes any fragment already in container_body, so only this one shows there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, viewInviteFamilyFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(false);

    }

    @Override
    public void onClick(View view) {
    }

}
