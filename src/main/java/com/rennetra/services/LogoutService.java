/*
 * Auto-logs the user out after 15 minutes without any registered screen. Each start command
 * carries an "id" extra and an "add" flag. An add puts the id in the set and cancels the
 * countdown. A remove drops the id and, once the set is empty and neither
 * BaseActivity.explicitLogoutFlag nor Utility.RestrictBackgroundLogout is set, starts the 900 s
 * timer. When the timer finishes it posts a notification leading to SplashActivity, clears stored
 * preferences, stops GeoService and stops itself. An explicit logout stops both services at once.
 */
package com.rennetra.services;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.SplashActivity;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import java.util.Date;
import java.util.HashSet;

public class LogoutService extends Service {

    private static final String TAG = LogoutService.class.getName();
    private static final int FIFTEEN_MINUTES_IN_SECONDS = 900;
    /**
     * Static and rebuilt on every onCreate, so it always refers to the countdown of the current
     * service instance.
     */
    public static CountDownTimer timer;
    /**
     * Ids of the screens currently open. Duplicates collapse, so two adds of one id are undone by
     * a single remove.
     */
    HashSet<String> set;
    private String id;
    private boolean isTimerCompleted = false;
    private static final int notificationID = 1337;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        set = new HashSet<>();
        // 1000 ms × 900 = 900,000 ms, which is 15 minutes. The one-second ticks only log.
        timer = new CountDownTimer(1000 * FIFTEEN_MINUTES_IN_SECONDS, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Log.v(TAG, "tick " + new Date());
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onFinish() {
                isTimerCompleted = true;
                Log.v(TAG, "Call Logout by Service");
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
                mBuilder.setSmallIcon(R.drawable.app_noti_icon);
                mBuilder.setContentTitle("STRIVE, Auto-logout Alert!");
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(soundUri);
                mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText("You have been auto-logged off from STRIVE.Please click to log-in again."));
                mBuilder.setAutoCancel(true);
                mBuilder.setContentText("You have been auto-logged off from STRIVE after 15 mins.Please click to log-in again.");
                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addNextIntent(intent);
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(resultPendingIntent);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(notificationID, mBuilder.build());
                // Clearing removes every stored key, including the login data. The two flags
                // written afterwards are the only values left, marking the user logged out and
                // geofencing off.
                SharedPreferencesUtil.getInstance().clearSharedPreference();
                SharedPreferencesUtil.getInstance().setBooleanValue("APP_LOGIN_STATUS", false);
                Log.v(TAG, "Application exit 0");
                SharedPreferencesUtil.getInstance().setBooleanValue("geo_switch_on", false);
                Intent i=new Intent(getApplicationContext(), GeoService.class);
                // GeoService is stopped because geofencing is switched off together with the
                // login.
                getApplicationContext().stopService(i);

                // Stopping after the timer finished lets onDestroy skip cancelling it, because
                // isTimerCompleted is already true.
                LogoutService.this.stopSelf();
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent. The set is then empty from onCreate and the
        // timer is not started until a remove arrives.
        if (null != intent) {
            id = intent.getStringExtra("id");
            if (intent.getBooleanExtra("add", false)) {
                set.add(id);
                Log.v(TAG, "ADD : " + id);

                if (timer != null) {
                    // Any screen opening cancels the countdown; the next start begins again from
                    // the full 15 minutes.
                    timer.cancel();

                    Log.v(TAG, "Timer Canceled-----------------");
                }
                Log.v(TAG, "Add : set size = " + set.size());

            } else {
                set.remove(id);
                Log.v(TAG, "REMOVE : " + id);
                // For example: add "A", add "B", remove "A" leaves size 1 and no timer. Removing
                // "B" then leaves size 0, and the timer starts if neither flag is set.
                if (set.size() == 0 && !BaseActivity.explicitLogoutFlag && !Utility.RestrictBackgroundLogout) {
                    timer.start();
                    Log.v(TAG, "Timer Started-------------------");
                }
                // Checked after the timer step, so an explicit logout stops both this service and
                // GeoService without waiting for the countdown.
                if(BaseActivity.explicitLogoutFlag){
                    this.stopSelf();
                    Intent i=new Intent(getApplicationContext(), GeoService.class);
                    getApplicationContext().stopService(i);
                }
                Log.v(TAG, "Remove : set size = " + set.size());
            }
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "Service onDestroy()");
        // Only an unfinished countdown is cancelled and cleared. After a finished run the static
        // reference is left in place.
        if (timer != null && isTimerCompleted == false) {
            timer.cancel();
            Log.v(TAG, "Timer canceled");
            timer = null;
        }


    }
}
