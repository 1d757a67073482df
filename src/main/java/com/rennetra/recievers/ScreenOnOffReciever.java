/*
 * Reacts to system broadcasts while the "isLockEnabled" preference is true. When the screen turns
 * off it opens LockActivity in a new task kept out of the recents list, and after boot it starts
 * LockService. Any other action, or a missing or false preference (the default is false), leaves
 * it doing nothing.
 */
package com.rennetra.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.rennetra.activity.LockActivity;
import com.rennetra.services.LockService;
import com.rennetra.util.SharedPreferencesUtil;

public class ScreenOnOffReciever extends BroadcastReceiver {

    private Context mContext;
    public static boolean screenIsLocked = false;
    public static final String ALARM_ALERT_ACTION = "com.android.alarmclock.ALARM_ALERT";
    public static final String ALARM_SOFT_ALERT_ACTION = "com.android.alarmclock.SOFT_ALARM_ALERT";
    public static final String ALARM_KILLED_ACTION = "alarm_killed";
    public static final String ALARM_CANCEL_ACTION = "cancel_snooze";

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext = context;
        System.out.println("intent action>>>" + intent.getAction());
        Log.w("screen on off", "intent" + intent);
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            if (SharedPreferencesUtil.getInstance().getSharedPrefBooleanData("isLockEnabled", false)) {
                System.out.println("Lock Enable is " + SharedPreferencesUtil.getInstance().getSharedPrefBooleanData("isLockEnabled", false));
                Log.w("screen on off", "started");
                Intent in = new Intent();
                in.setClass(context, LockActivity.class);
                // A receiver's context is not an Activity, so the platform requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Keeps the lock screen out of the recent-apps list, so it cannot be brought back
                // from there once dismissed.
                in.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(in);
                System.out.println("Lock Activity Started by reciever");
            }
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            if (SharedPreferencesUtil.getInstance().getSharedPrefBooleanData("isLockEnabled", false)) {
                // Only the service is started here; the lock screen itself waits for the next
                // screen-off broadcast.
                context.startService(new Intent(context, LockService.class));
            }
        }

    }
}
