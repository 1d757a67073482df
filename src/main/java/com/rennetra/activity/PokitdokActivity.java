/*
 * Hosts a PokitdokFragment built with the intent extras as its arguments. It disables the home
 * button, shows the drawer menu icon and sets the toolbar title from a string resource. Options
 * items go to BaseActivity.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.PokitdokFragment;

public class PokitdokActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PokitdokFragment fragment = new PokitdokFragment();
		fragment.setArguments(getIntent().getExtras());

	    getSupportFragmentManager().beginTransaction()
	    .replace(R.id.container_body, fragment).commit();

	    // Don't show arrow/home button
	    getSupportActionBar().setHomeButtonEnabled(false);
	    setEnableNavigationDrawerMenuIcon(true);
	    setToolbarTitle(getString(R.string.pokitdok_header_view));
	}
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
	    return super.onOptionsItemSelected(item);
	}
}
