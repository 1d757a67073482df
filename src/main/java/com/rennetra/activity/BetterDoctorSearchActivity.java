/*
 * Doctor search screen. It logs a screen view, hosts a BetterDoctorSearchFragmentNew that gets the
 * intent extras, and sets the toolbar title. The activity forwards runtime-permission results to
 * that fragment and hides the keyboard on any menu selection.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.BetterDoctorSearchFragmentNew;
import com.rennetra.util.Utility;

public class BetterDoctorSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so that permission results can be sent back to the same fragment instance.
     */
    private BetterDoctorSearchFragmentNew doctorSearchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * Google Analytics integration
         */
        Tracker tracker = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(getString(R.string.search_doctor));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        doctorSearchFragment = new BetterDoctorSearchFragmentNew();//passing arguments to the fragment..
        doctorSearchFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, doctorSearchFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        // Unlike the detail screens, this one shows the drawer menu icon.
        setEnableNavigationDrawerMenuIcon(true);
        setToolbarTitle(getString(R.string.search_doctor));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
        // Passes the permission request results to the fragment so it can act on them, and does
        // not call super.
        doctorSearchFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the keyboard for every menu item, including home, before the default handling
        // runs.
        Utility.hideKeypad(this,this.getCurrentFocus());
        return super.onOptionsItemSelected(item);
    }
}
