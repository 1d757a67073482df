/*
 * Hosts AddMedicalHistoryFragment under a toolbar titled with the add-medical-history string. The
 * launching intent's extras are passed to the fragment as its arguments, and a screen view is sent
 * to the app's analytics tracker. The drawer menu icon is turned off, and the home item acts as
 * back.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.AddMedicalHistoryFragment;

public class MedicalHistoryActivity extends BaseActivity implements
		View.OnClickListener {

	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getIntent().getExtras();
		
		setToolbarTitle(getString(R.string.add_medical_history));
		
		StriveApplication application = (StriveApplication) getApplication();
		Tracker mTracker = application.getTracker(StriveApplication.TrackerName.APP_TRACKER);
		mTracker.setScreenName(getString(R.string.add_medical_history));
		mTracker.send(new HitBuilders.ScreenViewBuilder()
				.build());

		AddMedicalHistoryFragment addMedicalFragment = new AddMedicalHistoryFragment();
		addMedicalFragment.setArguments(bundle);
		// replace swaps out whatever fragment is already in container_body, so only this fragment
		// is shown there.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container_body, addMedicalFragment).commit();
		
		getSupportActionBar().setHomeButtonEnabled(false);
		setEnableNavigationDrawerMenuIcon(false);

	}

	@Override
	public void onClick(View v) {
		// Reads the clicked view's id but takes no action for any view.
		v.getId();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Home goes back and returns true so the event is not passed to the base activity's
		// handling.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
