/*
 * Shows IdcardMenuFragment in container_body with the drawer icon and no Home button, first
 * raising an alert if the device is offline.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.rennetra.R;
import com.rennetra.customview.StriveDialog;
import com.rennetra.fragment.IdcardMenuFragment;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;

/**
 * This class contains the Front and Back image of ID card and details of action bar
 *
 */
public class IDCardMenuActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The alert's positive button finishes this activity through positiveBtnListener, while
		// the fragment is still added below.
		if(!NetworkUtil.isOnline(this)){
			DialogUtil.showAlert(IDCardMenuActivity.this,
					getResources().getString(R.string.network_problem),positiveBtnListener);
		}
		IdcardMenuFragment idCardFragment = new IdcardMenuFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.container_body, idCardFragment).commit();
		getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(final View view) {

		// The switch has only a default case, so clicks sent to this listener do nothing.
		switch (view.getId()) {

			default:
				break;
		}
	}

	/**
	 * Closes the whole screen once the user accepts the network alert.
	 */
	StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
		@Override
		public void onClick() {
			finish();
		}
	};
	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}
}
