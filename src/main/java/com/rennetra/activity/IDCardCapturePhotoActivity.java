/*
 * Sets up ID card photo capture. It asks for storage and camera permission, warns when offline,
 * puts an IDCardCapturePhotoFragment with the launch extras into container_body, and reports a
 * screen view to analytics. Home navigates up to the parent activity.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.customview.StriveDialog;
import com.rennetra.fragment.IDCardCapturePhotoFragment;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;

/**
 * Takes picture front view and back view of ID card
 */
public class IDCardCapturePhotoActivity extends BaseActivity implements
		View.OnClickListener {

	private Bundle bundle;
	// screen name used for tracking
	public static final String screenName = "ID Card Capture Photo Screen";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Storage permission is checked again in onStart, so it is checked each time the screen
		// becomes visible.
		externalWriteStoragePermission();
//		Initialize Storage Write Permission
		checkCameraPermission();
//		Initialize Camera Permission

		mAppIcon.setVisibility(View.INVISIBLE);
		bundle = getIntent().getExtras();
		// The offline alert's positive button finishes the activity, but the fragment below is
		// still added behind the alert.
		if (!NetworkUtil.isOnline(this)) {
			DialogUtil.showAlert(IDCardCapturePhotoActivity.this, getResources()
					.getString(R.string.network_problem),
					positiveBtnListener);
		}
		IDCardCapturePhotoFragment capturePhotoFragment = new IDCardCapturePhotoFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container_body, capturePhotoFragment).commit();
		// commit() only schedules the transaction, so arguments set right after it still reach the
		// fragment before it is attached.
		capturePhotoFragment.setArguments(bundle);
		getSupportActionBar().setHomeButtonEnabled(false);
		setEnableNavigationDrawerMenuIcon(false);

//		Screen Tracking
		StriveApplication application = (StriveApplication) getApplication();
		Tracker mTracker = application.getTracker(StriveApplication.TrackerName.APP_TRACKER);
		// The name is set on the shared tracker before the hit, so this view is reported under
		// screenName.
		mTracker.setScreenName(screenName);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart() {
		super.onStart();
		externalWriteStoragePermission();
//		Permission Check for WRITE_EXTERNAL_STORAGE
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// This is called when the Home (Up) button is pressed
				// in the Action Bar.
				NavUtils.navigateUpFromSameTask(this);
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
	public void onClick(View v) {
	}
}
