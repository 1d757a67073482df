/*
 * Screen for doctor search results. It shows a progress dialog as soon as it is created, logs a
 * screen view, and hosts a BetterDoctorSearchResultFragment that receives all the intent extras.
 * The toolbar is titled with the same resource used for the analytics screen name. As an
 * OnTaskCompleteCallBack it can be given API results and errors. The home button maps to the
 * normal back behaviour.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.BetterDoctorSearchResultFragment;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.util.ProgressBarUtil;

public class BetterDoctorSearchResultActivity extends BaseActivity implements OnTaskCompleteCallBack, View.OnClickListener {
    private static String TAG = BetterDoctorSearchResultActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown before the fragment is added. This activity does not dismiss it, so
        // the dialog stays up until other code closes it.
        ProgressBarUtil.showProgressDialog(this);
        getIntent().getBundleExtra("urlBundle");

        /**
         * Google Analytics integration
         */
        Tracker tracker = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(getString(R.string.find_doctor_header));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        BetterDoctorSearchResultFragment doctorSearchResultFragment = new BetterDoctorSearchResultFragment();//passing arguments to the fragment..
        // The search parameters reach the fragment only through the extras copied here.
        doctorSearchResultFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, doctorSearchResultFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(false);
        // The title is set after the fragment transaction is committed. It uses the same string as
        // the analytics screen name.
        setToolbarTitle(getString(R.string.find_doctor_header));
    }

    @Override
    public void onTaskCompleted(APIBaseClass apibaseclass, int requestCode) {

    }

    @Override
    public void onErrorOccur(APIBaseClass apibaseclass, int errorCode) {
        // Any UI work done for an error must run on the main thread, which is why the callback
        // goes through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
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
            // Returns true so the home press is not passed on to super.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
