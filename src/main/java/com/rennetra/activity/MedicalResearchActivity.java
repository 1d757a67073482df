/*
 * Shows the medical research screen. When the device is offline it raises an alert whose positive
 * button closes the activity, but the offline check does not return, so setup carries on behind
 * the alert. It sends a screen-view hit to the app analytics tracker, then places a
 * NewMedicalResearchFragment in container_body with the launching intent's extras as its
 * arguments. The home button is disabled and the drawer menu icon is shown.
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
import com.rennetra.fragment.NewMedicalResearchFragment;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;

public class MedicalResearchActivity extends BaseActivity implements View.OnClickListener{

	public static final String screenName = "Medical Research Screen";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(!NetworkUtil.isOnline(this)) {
			DialogUtil.showAlert(this, getResources().getString(R.string.network_problem), positiveBtnListener);
		}
		Tracker tracker = ((StriveApplication) getApplication()).getTracker(
				StriveApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName(getString(R.string.medical_research));
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		NewMedicalResearchFragment fragment = new NewMedicalResearchFragment ();
		fragment.setArguments(getIntent().getExtras());

	    getSupportFragmentManager().beginTransaction()
	    .replace(R.id.container_body, fragment).commit();

	    // Don't show arrow/home button
	    getSupportActionBar().setHomeButtonEnabled(false);
	    setEnableNavigationDrawerMenuIcon(true);
	}

    /**
     * Positive-button handler for the offline alert. It finishes this activity, so the user leaves
     * the screen instead of working in it without a network.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            finish();
        }
    };

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
	    return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {

	}
}
