/*
 * Hosts a PopUpWebViewFragment that receives the launching intent's extras as its arguments. It
 * disables the home button and shows the drawer menu icon. Options items are left to BaseActivity.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.PopUpWebViewFragment;

public class PopUpWebViewActivity extends BaseActivity{
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			PopUpWebViewFragment fragment = new PopUpWebViewFragment();
			fragment.setArguments(getIntent().getExtras());

		    getSupportFragmentManager().beginTransaction()
		    .replace(R.id.container_body, fragment).commit();

		    // Don't show arrow/home button
		    getSupportActionBar().setHomeButtonEnabled(false);
		    setEnableNavigationDrawerMenuIcon(true);
		}
		
		@Override
		public boolean onOptionsItemSelected (MenuItem item) {
		    return super.onOptionsItemSelected(item);
		}
	}
