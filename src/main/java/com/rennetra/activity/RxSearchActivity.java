/*
 * Hosts RxDrugSearchFragment, handing it the launching intent's extras as arguments. It warns with
 * a closing alert when the device is offline, reports a screen view under the rx pricing name, and
 * uses that same string as the toolbar title. Unlike the detail screen it keeps the navigation
 * drawer icon enabled.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.customview.StriveDialog;
import com.rennetra.fragment.RxDrugSearchFragment;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;

public class RxSearchActivity extends BaseActivity {
    /**
     * Confirming the offline alert finishes this activity.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            RxSearchActivity.this.finish();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The fragment is still added when offline, so the alert appears over a screen that is
        // already set up.
        if (!NetworkUtil.isOnline(this)) {
            DialogUtil.showAlert(this, getResources().getString(R.string.network_problem),
                    positiveBtnListener);
        }

        // Get tracker
        Tracker t = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        t.setScreenName(getString(R.string.rx_pricing));
        t.send(new HitBuilders.ScreenViewBuilder().build());

        RxDrugSearchFragment fragment = new RxDrugSearchFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
        setToolbarTitle(getString(R.string.rx_pricing));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle back button for up navigation
        if (item.getItemId() == android.R.id.home) {
            // Handles the home item as a back press and consumes the event by returning true.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
