/*
 * Fills container_body with a GlossaryFragment, turns the Home button off and shows the drawer
 * icon, and passes menu items straight to BaseActivity.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.GlossaryFragment;

/**
 * This Class is used to show the situation based Glossary details
 *
 */
public class HealthCareActivity extends BaseActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GlossaryFragment healthCareFragment = new GlossaryFragment();
		// The fragment gets the launching intent's extras unchanged as its arguments, so what it
		// shows depends on the caller; with no extras the arguments are null.
		healthCareFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container_body, healthCareFragment).commit();
		getSupportActionBar().setHomeButtonEnabled(false);
		setEnableNavigationDrawerMenuIcon(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
