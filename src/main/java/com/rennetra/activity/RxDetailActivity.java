/*
 * Hosts RxDrugDetailFragment, passing the launching intent's extras on as the fragment arguments.
 * Before adding the fragment it reports a screen view to the app analytics tracker and, when
 * offline, shows an alert whose positive button finishes the activity. The navigation drawer icon
 * is turned off, and the home item behaves like the back button.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.customview.StriveDialog;
import com.rennetra.fragment.RxDrugDetailFragment;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;

public class RxDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used by the offline alert so that confirming it closes the screen.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            RxDetailActivity.this.finish();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The offline check does not stop setup; the fragment is still added behind the alert.
        if (!NetworkUtil.isOnline(this)) {
            DialogUtil.showAlert(this, getResources().getString(R.string.network_problem),
                    positiveBtnListener);
        }

        // Get tracker
        Tracker t = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        t.setScreenName(getString(R.string.drug_detail_info_screen));
        t.send(new HitBuilders.ScreenViewBuilder().build());

        RxDrugDetailFragment fragment = new RxDrugDetailFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(false);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle back button for up navigation
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
