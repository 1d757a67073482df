/*
 * Runs the launch screen: onCreate asks VersionControlAPI for the server's app version, and
 * onTaskCompleted passes the reply to handleVersionControlApiResponse, which either shows an
 * update dialog or goes straight on. A mandatory update offers the store page. An optional one
 * shows the first time, when the server's interval differs from the stored one, or once
 * Utility.isTimeExceeded reports the interval has passed, and dismissing it resumes startup.
 * Startup is starUpProcess followed by nextFlow, which waits two seconds and then routes by stored
 * login state, user type and email. API errors raise an alert whose button opens LoginActivity.
 */
package com.rennetra.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.allevio.android.util.Constants;
import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.UserInfoApi;
import com.rennetra.api.VersionControlAPI;
import com.rennetra.customview.StriveDialog;
import com.rennetra.db.dao.UserPlanDao;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.UserInfoModel;
import com.rennetra.model.VersionControlResultModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.NetworkUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends Activity implements OnTaskCompleteCallBack {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Milliseconds nextFlow waits before routing to the next screen.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private final int SPLASH_DISPLAY_LENGTH_WHEN_NOTIFICATION_EXIST = 500;

    private Boolean ShowPoweredBy;
    private String mNotificationMessage, mGeoFencingNotificationMessage;
    /**
     * Read once when the activity object is built; moveToSignIn and the logged-out checks all use
     * this copy, so an EMAIL_ID change made while this screen lives is not seen.
     */
    String email = SharedPreferencesUtil.getInstance().getStringValue("EMAIL_ID", "");
    /**
     * Stays 0 unless starUpProcess finds launch extras; Bundle.getLong also yields 0 when the
     * notification_id key is absent.
     */
    private Long thisNotificationId = 0L;
    private boolean mFirstTimeLogin = false;

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not stored with setIntent, so getIntent in starUpProcess keeps
        // returning the intent that created this activity.
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later step waits for the version check callback, so without a reply through
        // onTaskCompleted or onErrorOccur the splash stays up.
        callVersionCheckActivity();
    }

    //for api call for version check
    private void callVersionCheckActivity() {
        // Request code 43 is how onTaskCompleted recognises this reply; this activity receives
        // both the success and the error callbacks.
        new VersionControlAPI().executeRequest(43, this);
    }

    /**
     * Sends the stored email, user id, serverPin, authToken and changepassword values to
     * SignInActivity, each empty when unset, and finishes so back does not return to the splash.
     */
    private void moveToSignIn() {
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("USER_ID", SharedPreferencesUtil.getInstance().getStringValue("USER_ID", ""));
        bundle.putString("serverPin", SharedPreferencesUtil.getInstance().getStringValue("serverPin", ""));
        bundle.putString("authToken", SharedPreferencesUtil.getInstance().getStringValue("authToken", ""));
        bundle.putString("changepassword", SharedPreferencesUtil.getInstance().getStringValue("changepassword", ""));

        Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTaskCompleted(APIBaseClass apibc, int requestCode) {
        // Code 43 carries the version check reply and code 14 a UserInfoApi reply; each cast
        // relies on that pairing, and any other code is ignored.
        switch (requestCode) {
            case 43:
                VersionControlAPI versionControlAPI = (VersionControlAPI) apibc;
                handleVersionControlApiResponse(versionControlAPI.getResponse());
                break;

            case 14:
                UserInfoApi userInfoAPI = (UserInfoApi) apibc;
                handleUserInfoApiResponse(userInfoAPI.getResponse());
                break;
        }
    }

    /**
     * Click handler for the offline alert raised in starUpProcess; it does nothing, as startup has
     * already carried on past the alert.
     */
    private StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
        }
    };

    /**
     * Shared by the Remind Later button and the negative button of the mandatory dialog: it stores
     * the current time as the last prompt time, then runs starUpProcess and nextFlow, so
     * dismissing either update dialog resumes normal startup.
     */
    private StriveDialog.OnNegativeButtonClickListener negativeDialogBtnListener = new StriveDialog.OnNegativeButtonClickListener() {
        @Override
        public void onClick() {
            SharedPreferencesUtil.getInstance().setLongValue("last_popup_showed_time", new Date().getTime());
            starUpProcess();
            nextFlow();
        }
    };

    /**
     * Update button of the optional dialog: it opens the store listing and closes the splash, so
     * startup does not continue.
     */
    private StriveDialog.OnPositiveButtonClickListener positiveDialogBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            goToPlayStoreUpdate();
            finish();
        }
    };

    /**
     * Work is posted with runOnUiThread because it shows dialogs and starts activities, which need
     * the UI thread.
     */
    private void handleVersionControlApiResponse(@NotNull final  VersionControlResultModel response) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Boolean result = false;

                Integer timeInterval = 0;
                Long currentPopShownTime = 0L;

                if (response.getResult() != null) {
                    String currentVersionString = response.getResult().getAndroid_version_number();
                    Boolean mandatory = response.getResult().getAndroid_version_mandatory();
                    timeInterval = response.getResult().getTimeInterval();
                    // Compares the fixed string 8.0.0 with the server's version; only a result of
                    // -1 leads to an update prompt, and any other result continues startup.
                    int latestVertion = Utility.versionCompare("8.0.0", currentVersionString);
                    // Defaults to 0 when no interval has been stored yet.
                    int mSavedTimeInterval = SharedPreferencesUtil.getInstance().getIntValue("time_interval", 0);

                    if (latestVertion == -1) {
                        // Nothing else runs on this path until one of the dialog's buttons is
                        // pressed.
                        if (mandatory) {
                            SplashActivity.this.ShowDialogForUpdate(currentVersionString);
                        } else {

                            // A value of 0 means no prompt time has been stored.
                            currentPopShownTime = SharedPreferencesUtil.getInstance().getLongValue("last_popup_showed_time", 0L);

                            // First optional prompt: the server's interval is stored so that a
                            // later launch can tell whether it changed.
                            if (currentPopShownTime == 0) {
                                SharedPreferencesUtil.getInstance().getLongValue("last_popup_showed_time", new Date().getTime());
                                SharedPreferencesUtil.getInstance().setIntValue("time_interval", timeInterval);
                                SplashActivity.this.ShowDialogForUpdateWithIgnore(currentVersionString, timeInterval);
                            } else if (!timeInterval.equals(mSavedTimeInterval)) {
                                SharedPreferencesUtil.getInstance().setIntValue("time_interval", timeInterval);
                                SharedPreferencesUtil.getInstance().getLongValue("last_popup_showed_time", new Date().getTime());
                                SplashActivity.this.ShowDialogForUpdateWithIgnore(currentVersionString, timeInterval);
                            } else {
                                // Same interval as before: the dialog returns only when
                                // Utility.isTimeExceeded reports that the interval has run since
                                // the stored time; otherwise startup continues without a prompt.
                                Boolean isExceeded = Utility.isTimeExceeded(currentPopShownTime, timeInterval);

                                if (isExceeded) {
                                    SharedPreferencesUtil.getInstance().getLongValue("last_popup_showed_time", new Date().getTime());
                                    SplashActivity.this.ShowDialogForUpdateWithIgnore(currentVersionString, timeInterval);
                                } else {
                                    starUpProcess();
                                    nextFlow();
                                }
                            }
                        }
                    } else {
                        starUpProcess();
                        nextFlow();
                    }
                } else {
                    // A reply without a result has no update to offer, so startup goes on.
                    starUpProcess();
                    nextFlow();
                }
            }
        });
    }

    /**
     * Only a non-null profile is saved through UserPlanDao and followed by LandingActivity with
     * refresh set; a null reply leaves the splash as it is.
     */
    private void handleUserInfoApiResponse(final UserInfoModel userInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userInfo != null) {

                    UserPlanDao.getInstance().addProfileInfo(userInfo);
                    Intent intent = new Intent(SplashActivity.this, LandingActivity.class);
                    intent.putExtra("refresh", true);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                }
            }
        });
    }

    /**
     * Shared OK handler for the server, unknown and network error alerts; it opens LoginActivity
     * and closes the splash.
     */
    private StriveDialog.OnPositiveButtonClickListener positiveBtnListener1 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            finish();
        }
    };

    private void showServerErrorDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                DialogUtil.showAlert(SplashActivity.this,
                        getResources().getString(R.string.server_error), positiveBtnListener1);
            }
        });
    }

    private void showUnknownErrorDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                DialogUtil.showAlert(SplashActivity.this,
                        getResources().getString(R.string.unknown_error), positiveBtnListener1);
            }
        });
    }

    private void showNetworkErrorDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showAlert(SplashActivity.this,
                        getResources().getString(R.string.network_problem), positiveBtnListener1);
            }
        });
    }

    @Override
    public void onErrorOccur(APIBaseClass apibc, int errorCode) {
        // An IO failure counts as a network problem and a socket timeout as a server error; every
        // other code gets the unknown-error text.
        if (errorCode == Constants.CONNECTION_IO_EXCEPTION) {
            showNetworkErrorDialog();
        } else if (errorCode == Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION) {
            showServerErrorDialog();
        } else {
            showUnknownErrorDialog();
        }
    }

    /**
     * The Handler is created on the UI thread, so the delayed routing also runs there after
     * SPLASH_DISPLAY_LENGTH.
     */
    private void nextFlow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //wait for 2 seconds and then proceed
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // starUpProcess has already opened sign-in and finished this screen.
                        if (isFinishing()) {
                            return;
                        }
                        // Default false here: with no stored login status the user is treated as
                        // logged out.
                        if (SharedPreferencesUtil.getInstance().getBooleanValue("APP_LOGIN_STATUS", false)) {
                            // An unset migration flag defaults to true, so logged-in users go to
                            // sign-in until temp_migration_v1 is stored as false.
                            Boolean tempNext = SharedPreferencesUtil.getInstance().getBooleanValue("temp_migration_v1", true);
                            if (tempNext) {
                                moveToSignIn();
                                return;
                            }

                            String mStriveUserType = "";
                            mStriveUserType = SharedPreferencesUtil.getInstance().getStringValue("strive_user_type", "");
                            Log.d(TAG, "mNotificationMessage "+mNotificationMessage);
                            Log.d(TAG, "mGeofencingNotificationMessage "+mGeoFencingNotificationMessage);
                            Log.d(TAG, "thisNotificationId "+String.valueOf(thisNotificationId));
                            // Compared ignoring case; an empty or any other user type takes the
                            // benefits card route.
                            if (mStriveUserType.equalsIgnoreCase("full_strive")) {
                                ShowPoweredBy = SharedPreferencesUtil.getInstance().getBooleanValue("page_status", false);
                                if (ShowPoweredBy) {
                                    // The powered-by page opens only when page_status is true and
                                    // Utility.ShowLogoActivity returns nonzero; every other
                                    // full_strive case opens LandingActivity with refresh.
                                    if (Utility.ShowLogoActivity() != 0) {
                                        Intent intent = new Intent(SplashActivity.this, PoweredByActivity.class);
                                        intent.putExtra("is_from_sign_in", false);
                                        SplashActivity.this.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SplashActivity.this, LandingActivity.class);
                                        intent.putExtra("refresh", true);
                                        SplashActivity.this.startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(SplashActivity.this, LandingActivity.class);
                                    intent.putExtra("refresh", true);
                                    SplashActivity.this.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(SplashActivity.this, NewBenefitsCardActivity.class);
                                // With CLEAR_TOP, if a NewBenefitsCardActivity is already in the
                                // task, the activities above it are closed.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("refresh", true);
                                SplashActivity.this.startActivity(intent);
                            }

                            // Finishes after whichever logged-in screen was opened, so back does
                            // not return to the splash.
                            SplashActivity.this.finish();
                        } else {
                            // Logged out: a stored email leads to sign-in with the saved details,
                            // otherwise to the full login screen.
                            if (!TextUtils.isEmpty(email)) {
                                moveToSignIn();
                            } else {
                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                SplashActivity.this.startActivity(intent);
                                SplashActivity.this.finish();
                            }
                        }
                    }
                }, SPLASH_DISPLAY_LENGTH);
            }
        });
    }

    //Show an update alert dialog without the "Remind Later" option
    private void ShowDialogForUpdate(final String currentVersionString) {
        // The Update button opens the store and finishes; the negative button has an empty label
        // but is wired to negativeDialogBtnListener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showAlert(SplashActivity.this, "New Version of application is available " +
                        currentVersionString, "Update", positiveBtnListener2, "", negativeDialogBtnListener);
            }
        });

    }

    private StriveDialog.OnPositiveButtonClickListener positiveBtnListener2 = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            goToPlayStoreUpdate();
            finish();
        }
    };

    //Show an update alert dialog with the "Remind Later" option
    private void ShowDialogForUpdateWithIgnore(final String currentVersionString, final int timeInterval) {
        // Called from inside handleVersionControlApiResponse's UI-thread runnable, so the dialog
        // is shown directly; Remind Later leads to negativeDialogBtnListener.
        DialogUtil.showAlert(this, "New Version of application is available " +
                currentVersionString, "Update", positiveDialogBtnListener, "Remind Later", negativeDialogBtnListener);
    }

    private void goToPlayStoreUpdate() {
        final String appPackageName = this.getPackageName();
        try {
            // The market: scheme opens the store app; when no activity handles it,
            // ActivityNotFoundException sends the same package id to the store web page instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            finish();
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            finish();
        }
    }

    private void starUpProcess() {

        Log.d(TAG, "notification test onresume");

        // Without extras the notification fields keep their current values, which are null and 0
        // on a fresh activity.
        Bundle extras = getIntent().getExtras();
        Log.d(TAG, "notification test bundle "+extras);

        if (extras != null) {
            mNotificationMessage = extras.getString("notification_message");
            mGeoFencingNotificationMessage = extras.getString("geo_fencing_notification_message");
            thisNotificationId = extras.getLong("notification_id");
        }

        // Written on every run, whether or not the extras held these keys.
        SharedPreferencesUtil.getInstance().setStringValue(
                "notification_message", mNotificationMessage);
        SharedPreferencesUtil.getInstance().setStringValue(
                "geo_fencing_notification_message", mGeoFencingNotificationMessage);
        SharedPreferencesUtil.getInstance().setLongValue("notification_id", thisNotificationId);

        // The offline alert does not stop startup; nextFlow still routes after its delay.
        if(NetworkUtil.isOnline(this) == false){
            DialogUtil.showAlert(this, getResources().getString(R.string.network_problem), positiveBtnListener);
        }

        String userId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");

        // Here the status defaults to true, so only an explicitly stored false counts as logged
        // out; with an email on file this branch opens SignInActivity and finishes.
        if(!SharedPreferencesUtil.getInstance().getBooleanValue("APP_LOGIN_STATUS", true)){

            if(!TextUtils.isEmpty(email)){
                Bundle bundle = new Bundle();
                bundle.putString("email", email);
                bundle.putString("USER_ID", SharedPreferencesUtil.getInstance().getStringValue("USER_ID", ""));
                bundle.putString("serverPin", SharedPreferencesUtil.getInstance().getStringValue("serverPin", ""));
                bundle.putString("authToken", SharedPreferencesUtil.getInstance().getStringValue("authToken", ""));
                // Unlike moveToSignIn, a missing changepassword value is sent as 0 here rather
                // than empty.
                bundle.putString("changepassword", SharedPreferencesUtil.getInstance().getStringValue("changepassword", "0"));

                Intent intent = new Intent(getApplicationContext(),  SignInActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }else{
            int delay = SPLASH_DISPLAY_LENGTH;

            if (mNotificationMessage == null && mGeoFencingNotificationMessage == null) {
                Log.d(TAG, "mNotificationMessage is null & delay ");
            } else  {
                Log.d(TAG, "mNotificationMessage is not null & delay ");
                if (!TextUtils.isEmpty(mNotificationMessage) || !TextUtils.isEmpty(mGeoFencingNotificationMessage))
                    delay = SPLASH_DISPLAY_LENGTH_WHEN_NOTIFICATION_EXIST;
            }
            Log.d(TAG,"noti  splashscreen delay "+delay);
        }
    }
}
