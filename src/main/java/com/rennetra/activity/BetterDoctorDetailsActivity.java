package com.rennetra.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.BetterDoctorDetailFragment;

/**
 * Shows one doctor's details. It logs a screen view, then hosts a BetterDoctorDetailFragment that
 * is given all the intent extras. Back and home both simply finish the activity.
 */
public class BetterDoctorDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Analytics screen name. It is public, so other code can use the same label.
     */
    public static final String screenName="Doctor Detail Screen";
    private String distance;
    private String doctorName;
    private LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = LayoutInflater.from(this);

        // These extras are read here, and they also reach the fragment through the full extras
        // bundle.
        distance=getIntent().getStringExtra("distance");
        doctorName=getIntent().getStringExtra("doctorName");


        /**
         * Google Analytics integration
         */
        Tracker tracker = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        BetterDoctorDetailFragment  doctorDetailsFragment = new BetterDoctorDetailFragment();//passing arguments to the fragment..
        doctorDetailsFragment.setArguments(getIntent().getExtras());
        // This uses the platform FragmentManager rather than the support one, so the detail
        // fragment must be a platform Fragment.
        getFragmentManager().beginTransaction().replace(R.id.container_body, doctorDetailsFragment).commit();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns true after finishing, which marks the home press as handled.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so no other back handling runs.
        finish();
    }
}
