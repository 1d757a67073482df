/*
 * Hosts the benefits card screen. It sends a screen-view hit named by TAG, then loads
 * NewBenefitsCardFragment through updateFragment only when online; otherwise it shows the network
 * alert. Back from any other fragment returns to a fresh card fragment, and back from the card
 * fragment leaves through the normal path. Each resume shows, then clears, any pending
 * notification messages stored in shared preferences.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.NewBenefitsCardFragment;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.NetworkUtil;
import com.rennetra.util.SharedPreferencesUtil;

public class NewBenefitsCardActivity extends BaseActivity {
    private static final String TAG = "NewBenefitsCardActivity";

    /**
     * Holds the value read on the latest onResume; it is reloaded from preferences every time
     * rather than kept between resumes.
     */
    private String mNotificationMessage;
    private String mGeofencingNotificationMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	Tracker tracker = ((StriveApplication) getApplication()).getTracker(
		StriveApplication.TrackerName.APP_TRACKER);
	tracker.setScreenName(TAG);
	tracker.send(new HitBuilders.ScreenViewBuilder().build());

	if(NetworkUtil.isOnline(this)) {
		updateFragment(new NewBenefitsCardFragment());
	} else {
		DialogUtil.showAlert(this, getResources().getString(R.string.network_problem), positiveBtnListener1);
	}
    }

    @Override
    public void onBackPressed() {
        // currentFragment decides the path: only when the card fragment is already showing does
        // back fall through to the default behaviour.
        if(!(currentFragment instanceof NewBenefitsCardFragment)){
            NewBenefitsCardFragment fragment = new NewBenefitsCardFragment();
            Bundle bundle = getIntent().getExtras();
            // getExtras returns null when the intent carries no extras, so an empty Bundle is made
            // to give putBoolean a target.
            if(bundle == null){
                bundle = new Bundle();
            }
            bundle.putBoolean("refresh", false);
            fragment.setArguments(bundle);
            updateFragment(fragment);
	        setEnableNavigationDrawerMenuIcon(true);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
	super.onResume();

	Log.d(TAG, "notification onResume");

	// The default "" makes a missing key behave like an empty message, so nothing is shown.
	mNotificationMessage = SharedPreferencesUtil.getInstance().getStringValue("notification_message", "");
	mGeofencingNotificationMessage = SharedPreferencesUtil.getInstance().getStringValue("geo_fencing_notification_message", "");
	Log.d(TAG, "onResume mNotificationMessage " + mNotificationMessage);
	Log.d(TAG, "onResume mGeofencingNotificationMessage " + mGeofencingNotificationMessage);

	// TextUtils.isEmpty is true for both null and "". Both messages can appear on the same resume,
	// one alert after the other.
	if (!TextUtils.isEmpty(mNotificationMessage)) {
	    DialogUtil.showAlert(NewBenefitsCardActivity.this, mNotificationMessage);
	    // Storing "" after the alert is shown stops the same message from appearing again on the
	    // next resume.
	    SharedPreferencesUtil.getInstance().setStringValue("notification_message", "");
	}
	if (!TextUtils.isEmpty(mGeofencingNotificationMessage)) {
	    DialogUtil.showAlert(NewBenefitsCardActivity.this, mGeofencingNotificationMessage);
	    SharedPreferencesUtil.getInstance().setStringValue("geo_fencing_notification_message", "");
	}
    }
}
