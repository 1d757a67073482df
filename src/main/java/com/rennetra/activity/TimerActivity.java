package com.rennetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rennetra.services.LogoutService;
import com.rennetra.util.SharedPreferencesUtil;

/**
 * Base class for screens whose visibility LogoutService tracks while logged in. Each instance
 * registers itself in onStart and unregisters in onStop, using toString() as its id.
 */
public class TimerActivity extends AppCompatActivity {

    public static final String TAG = TimerActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesUtil.getInstance().getBooleanValue("isFirstRun", true);
        BaseActivity.explicitLogoutFlag = false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();

        boolean APP_LOGIN_STATUS = SharedPreferencesUtil.getInstance().getBooleanValue("APP_LOGIN_STATUS", false);
        boolean lockPatternStatus = SharedPreferencesUtil.getInstance().getBooleanValue("lockCheck", false);

        // Only a user who is logged out and has no lockCheck flag is sent back to SplashActivity.
        // CLEAR_TASK, which takes effect only together with NEW_TASK, clears the existing back
        // stack.
        if (!APP_LOGIN_STATUS && !lockPatternStatus) {
            Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // To clean up all activities
            startActivity(splashIntent);
        }

        if (APP_LOGIN_STATUS) {
            // Start AutoLogout service
            Intent intent = new Intent(this, LogoutService.class);
            // This id has to match the one sent from onStop so that the add and remove requests
            // refer to the same screen.
            intent.putExtra("id", this.toString());
            intent.putExtra("add", true);
            startService(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        boolean APP_LOGIN_STATUS = SharedPreferencesUtil.getInstance().getBooleanValue("APP_LOGIN_STATUS", false);
        if (APP_LOGIN_STATUS) {
            // Tell the AutoLogout service this screen is no longer visible
            Intent intent = new Intent(this, LogoutService.class);
            intent.putExtra("id", this.toString());
            intent.putExtra("add", false);
            startService(intent);
        }
    }
}
