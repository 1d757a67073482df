/*
 * Sets up capture of the second ID card. It asks for storage and camera permission, warns when
 * offline, puts an IDCardTwoCapturePhotoFragment with the launch extras into container_body, and
 * reports a screen view to analytics. Home acts like Back.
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
import com.rennetra.fragment.IDCardTwoCapturePhotoFragment;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;

/**
 * IdcardTwo picture capturing
 */
public class IDCardTwoCapturePhotoActivity extends BaseActivity implements
        View.OnClickListener {

	private Bundle bundle;
	/*
	 * screen name used for tracking
	 */
	public static final String screenName = "ID Card Two Capture Photo Screen";
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Storage permission is checked again in onStart, so it is checked each time the screen
		// becomes visible.
		externalWriteStoragePermission();
		checkCameraPermission();

		mAppIcon.setVisibility(View.INVISIBLE);
		bundle = getIntent().getExtras();

		// Accepting the offline alert finishes the activity; the fragment is still added behind
		// the alert.
		if(!NetworkUtil.isOnline(this)){
			DialogUtil.showAlert(IDCardTwoCapturePhotoActivity.this,
					getResources().getString(R.string.network_problem),positiveBtnListener);
		}
		IDCardTwoCapturePhotoFragment capturePhotoFragment = new IDCardTwoCapturePhotoFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.container_body, capturePhotoFragment).commit();
		// commit() only schedules the transaction, so these arguments reach the fragment before it
		// is attached.
		capturePhotoFragment.setArguments(bundle);
		getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(false);
//		screen tracking on entering id card page
		StriveApplication application = (StriveApplication) getApplication();
		Tracker  mTracker = application.getTracker(StriveApplication.TrackerName.APP_TRACKER);
		// The screen name is set on the shared tracker before the hit is sent, so the hit carries
		// it.
		mTracker.setScreenName(screenName);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		externalWriteStoragePermission();
	}

	/**
	 * This method is called when the up button is pressed. Just the pop back
	 * stack.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// This is called when the Home (Up) button is pressed
				// in the Action Bar.
				super.onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
		@Override
		public void onClick() {
			finish();
		}
	};
	@Override
	public void onClick(final View v) {

	}
}
