/*
 * Shows the emergency contacts screen. It sets the toolbar title, records a screen view under the
 * same title with the app's analytics tracker, and places a ViewEmergencyContactsFragment in
 * container_body with this activity's intent extras as its arguments.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.ViewEmergencyContactsFragment;

/**
 * This activity is used to show emergency contacts
 *
 */
public class ViewEmergencyContactsActivity extends BaseActivity implements View.OnClickListener{

	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle=getIntent().getExtras();
		setToolbarTitle(getString(R.string.emergency_contacts));
		Tracker mTracker = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
		mTracker.setScreenName(getString(R.string.emergency_contacts));
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		ViewEmergencyContactsFragment viewEmergencyContactsFragment = new ViewEmergencyContactsFragment();
		// The extras bundle is passed as is, so the fragment reads whatever the launching intent
		// carried.
		viewEmergencyContactsFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.container_body,viewEmergencyContactsFragment).commit();
		getSupportActionBar().setHomeButtonEnabled(false);
		setEnableNavigationDrawerMenuIcon(false);
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home item goes through onBackPressed, so the toolbar's up action behaves like
			// the back key. Other items go to BaseActivity.
			case android.R.id.home:
				this.onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
