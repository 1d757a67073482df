/*
 * Hosts the dashboard fragment and, each time the screen resumes, shows any notification text
 * stored in SharedPreferencesUtil. A new LandingFragmentNew is put in place on create, on a new
 * intent and on back from another fragment. Each of those places also resets the
 * landingFragmentNew field, so permission results reach the current dashboard. onResume either
 * offers one link dialog per URL found in the notification message, or shows the plain and
 * geofencing alerts and reports each one with request code 33. Replies to that request go to
 * BaseActivity through onTaskCompleted.
 */
package com.rennetra.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.UpdatePushNotificationStatusAPI;
import com.rennetra.application.StriveApplication;
import com.rennetra.customview.StriveDialog;
import com.rennetra.fragment.LandingFragmentNew;
import com.rennetra.fragment.PopUpWebViewFragment;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LandingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LandingActivity";
    public static final String screenName = "My Dashboard";
    private String mNotificationMessage,mGeoFencingNotificationMessage;
    private LandingFragmentNew landingFragmentNew;
    /**
     * Id stored with the pending notification, read in onResume; it is 0 when none is stored.
     */
    private Long thisNotificationId = 0L;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Builds a new dashboard from the activity's intent extras and keeps it in
        // landingFragmentNew, so later permission results reach it rather than the fragment it
        // replaced.
        LandingFragmentNew newLandingFragment = new LandingFragmentNew();
        newLandingFragment.setArguments(getIntent().getExtras());
        updateFragment(newLandingFragment);
        landingFragmentNew = newLandingFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        landingFragmentNew = new LandingFragmentNew();
        landingFragmentNew.setArguments(getIntent().getExtras());
        updateFragment(landingFragmentNew);
        Tracker mTracker = ((StriveApplication) this.getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        StriveHealthUtil.createAppFolder();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to BaseActivity (a call waiting for CALL_PHONE, the side menu's screens) and
        // to the dashboard fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        landingFragmentNew.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // From any other fragment, back returns to a fresh dashboard instead of leaving the
        // activity. Its arguments carry "refresh" set to false, and an empty bundle is made when
        // the intent has no extras so the flag can still be set.
        if(!(currentFragment instanceof LandingFragmentNew)){
            LandingFragmentNew newLandingFragment = new LandingFragmentNew();
            Bundle mBundle = getIntent().getExtras();
            if (mBundle == null) {
                mBundle = new Bundle();
            }
            mBundle.putBoolean("refresh", false);
            newLandingFragment.setArguments(mBundle);
            updateFragment(newLandingFragment);
            landingFragmentNew = newLandingFragment;
            // Brings back the drawer menu icon, which belongs to the dashboard view.
            setEnableNavigationDrawerMenuIcon(true);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "notification onResume");
        // Both messages default to empty and the id to 0, so a resume with nothing stored shows no
        // dialog and sends no report.
        mNotificationMessage = SharedPreferencesUtil.getInstance().getStringValue("notification_message", "");
        mGeoFencingNotificationMessage = SharedPreferencesUtil.getInstance().getStringValue("geo_fencing_notification_message", "");
        thisNotificationId = SharedPreferencesUtil.getInstance().getLongValue("notification_id", 0L);
        List<String> urlList = null;
        boolean popUpIntent = false;
        if(!TextUtils.isEmpty(mNotificationMessage)) {
            // Only the plain notification message is searched for links; the geofencing message
            // never is.
            urlList = extractUrls(mNotificationMessage);
            if ((urlList !=null) && (!urlList.isEmpty()) && urlList.size() > 0) {
                for (String url : urlList) {
                    // This key is overwritten for each link, so after the loop it holds the last
                    // match even though one dialog shows per link.
                    SharedPreferencesUtil.getInstance().setStringValue("pop_up_web_view", url);
                    new AlertDialog.Builder(this)
                            .setTitle("Do you want Open URL: " + url)
                            .setMessage(mNotificationMessage)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                // Yes replaces the current fragment with PopUpWebViewFragment; no
                                // just closes the dialog.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    PopUpWebViewFragment popUpWebViewFragment = new PopUpWebViewFragment();
                                    updateFragment(popUpWebViewFragment);
                                }})
                            .setNegativeButton(android.R.string.no, null).show();

                    // Setting this suppresses both plain alerts below on this resume, including
                    // the geofencing one, whose stored message waits for the next resume.
                    popUpIntent = true;

                }
                // The link message is cleared with its id once its dialogs show, so they are not
                // shown again on the next resume.
                SharedPreferencesUtil.getInstance().setStringValue("notification_message", "");
                SharedPreferencesUtil.getInstance().setLongValue("notification_id", 0L);
            }
        }
        Log.d(TAG, "onResume mNotificationMessage " + mNotificationMessage);
        Log.d(TAG, "onResume mGeofencingNotificationMessage " + mGeoFencingNotificationMessage);

        // Plain path: the server is told this notification was shown, using the id read above, and
        // then the message and id are cleared so it appears only once.
        if((!TextUtils.isEmpty(mNotificationMessage)) && (!popUpIntent)){

            startUpdatePushNotificationAPI(thisNotificationId.toString(), mNotificationMessage);
            DialogUtil.showAlert(LandingActivity.this, mNotificationMessage);
            SharedPreferencesUtil.getInstance().setStringValue("notification_message", "");
            SharedPreferencesUtil.getInstance().setLongValue("notification_id", 0L);
        }


        // Reports with the same id read at the start of this resume, then clears only the
        // geofencing message; the stored id is not reset on this path.
        if((!TextUtils.isEmpty(mGeoFencingNotificationMessage)) && (!popUpIntent)){

            startUpdatePushNotificationAPI(thisNotificationId.toString(), mGeoFencingNotificationMessage);
            DialogUtil.showAlert(LandingActivity.this, mGeoFencingNotificationMessage);
            SharedPreferencesUtil.getInstance().setStringValue("geo_fencing_notification_message", "");
        }



    }

    /**
     * Returns every match in order as separate entries, or an empty list when there is none. A
     * match is one of the six schemes and a colon, then one or more runs of two forward slashes or
     * a backslash, then any run of the allowed characters; case is ignored.
     */
    public static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<String>();
        String regex = "((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";

        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(input);
        while (m.find()) {
            result.add(input.substring(m.start(0), m.end(0)));
        }
        return result;
    }

    /**
     * Sends the stored user id with the notification id under request code 33. The reply is not
     * handled here, since onTaskCompleted passes it on to BaseActivity.
     */
    private void startUpdatePushNotificationAPI(String notificationId, String message) {
        Log.d(TAG, "startValidatePasswordApi: user ID - " + notificationId + "Notification Id" + message);
        UpdatePushNotificationStatusAPI updatePushNotificationStatusAPI = new UpdatePushNotificationStatusAPI(
                SharedPreferencesUtil.getInstance().getStringValue("USER_ID", ""), notificationId);
        updatePushNotificationStatusAPI.executeRequest(33, LandingActivity.this);
    }

    StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {

            finish();
        }
    };

    /**
     * Every reply, code 33 included, is left to BaseActivity's handling.
     */
    @Override
    public void onTaskCompleted(final APIBaseClass result, final int requestCode) {
        super.onTaskCompleted(result, requestCode);
    }
}
