package com.rennetra.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.rennetra.recievers.ScreenOnOffReciever;

/**
 * Runs while the app lock is on. Screen-off is only delivered to receivers registered at run
 * time, so this service keeps a ScreenOnOffReciever registered for it until it is stopped.
 */
public class LockService extends Service {

    private static final String TAG = LockService.class.getName();

    private ScreenOnOffReciever mReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mReceiver = new ScreenOnOffReciever();
        registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        Log.v(TAG, "Screen off receiver registered");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        Log.v(TAG, "Screen off receiver unregistered");
    }
}
