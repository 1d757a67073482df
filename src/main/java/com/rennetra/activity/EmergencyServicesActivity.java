/*
 * Shows the emergency services fragment and records a screen view with the analytics tracker. When
 * the device is offline at creation it first shows a network-problem alert whose confirm button
 * closes the screen. The fragment is still added in that case.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.customview.StriveDialog;
import com.rennetra.fragment.EmergencyServicesFragment;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;

public class EmergencyServicesActivity extends BaseActivity implements View.OnClickListener,
        OnTaskCompleteCallBack {

    /**
     * Finishing on confirm means the offline alert leaves the screen rather than staying on it
     * with no connection.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog
            .OnPositiveButtonClickListener() {
        @Override
        public void onClick() {

            EmergencyServicesActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connectivity is checked only once, at creation; the fragment below is added whether or
        // not this alert appears.
        if (!NetworkUtil.isOnline(EmergencyServicesActivity.this)) {
            DialogUtil.showAlert(EmergencyServicesActivity.this, getResources().getString(R.string
                    .network_problem), positiveBtnListener1);
        }


        EmergencyServicesFragment fragment = new EmergencyServicesFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment).commit();

        // The tracker comes from the application object, so getApplication() must return a
        // StriveApplication.
        Tracker t = ((StriveApplication) EmergencyServicesActivity.this.getApplication()).getTracker(
                StriveApplication.TrackerName.APP_TRACKER);
        t.setScreenName(getString(R.string.emergency_services_screen));
        t.send(new HitBuilders.ScreenViewBuilder().build());

        getSupportActionBar().setHomeButtonEnabled(false);
        // The home button is disabled while the drawer icon flag is set to true.
        setEnableNavigationDrawerMenuIcon(true);
    }

    @Override
    public void onClick(View v) {
        // Only reads the id; no click does anything.
        v.getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
