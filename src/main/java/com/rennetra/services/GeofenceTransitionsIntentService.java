/*
 * Handles geofence events delivered through the PendingIntent that GeoService registers;
 * IntentService runs each intent on a worker thread. Error events are logged with their translated
 * message and dropped, and transitions other than enter and exit show a toast. On entry, each
 * place fence whose request id names a pharmacy or hospital raises an alert: a dialog when the
 * application reports itself visible, otherwise a notification that reopens SplashActivity with
 * the message. The position fences "800" and "1000" never raise alerts.
 */
package com.rennetra.services;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.rennetra.R;
import com.rennetra.activity.SplashActivity;
import com.rennetra.application.StriveApplication;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.GeofenceErrorMessages;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Listener for geofence transition changes.
 */
public class GeofenceTransitionsIntentService extends IntentService {

    protected static final String TAG = "GeofenceTransitions";

    /**
     * Sets an identifier for the service.
     */
    public GeofenceTransitionsIntentService() {
        // The name passed to IntentService labels its worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * Handles incoming intents.
     *
     * @param intent The Intent is provided (inside a PendingIntent) when you call addGeofences() from your app.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // An error event carries no transition or fences, so nothing else is read from it.
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceErrorMessages.getErrorString(this, geofencingEvent.getErrorCode());
            Log.e(TAG, errorMessage);
            return;
        }

        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
            getGeofenceTransitionDetails(this, geofenceTransition, triggeringGeofences);
        } else {
            // Reached for transitions other than enter and exit, such as dwell, which GeoService
            // never requests.
            Toast.makeText(getApplicationContext(), "Transition error", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Enter and exit are handled in separate blocks; the event reports exactly one transition, so
     * only one block runs.
     */
    private void getGeofenceTransitionDetails(Context context, int geofenceTransition, List<Geofence> triggeringGeofences) {

        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            for (Geofence geofence : triggeringGeofences) {
                String requestId = geofence.getRequestId();

                Log.d(TAG, "geotest requestId " + requestId);

                // "800" and "1000" are GeoService's fences around the user's own position. They
                // are skipped so that only place fences lead to alerts.
                if (requestId.equalsIgnoreCase("800") || requestId.equalsIgnoreCase("1000")) {
                    continue;
                }
                String geofenceTransitionString = getTransitionString(requestId);
                // getTransitionString returns null for ids that name neither a pharmacy nor a
                // hospital. TextUtils.isEmpty treats null as empty, so those fences are silently
                // ignored.
                if (!TextUtils.isEmpty(geofenceTransitionString)) {
                    Log.d(TAG, "Geotest is application visible " + StriveApplication.getInstance().isApplicationVisible());
                    // The visibility flag decides between an in-app dialog and a system
                    // notification, so each entry produces one alert, not both.
                    if (StriveApplication.getInstance().isApplicationVisible()) {
                        DialogUtil.showAlert(this.getApplicationContext(), geofenceTransitionString);
                    } else {
                        sendNotification(geofenceTransitionString);
                    }
                }
            }

        }
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            // Removing through the iterator changes only this local list of triggering fences. The
            // registrations held by location services stay as they were.
            Iterator<Geofence> iterator = triggeringGeofences.iterator();
            while (iterator.hasNext()) {
                Geofence geofence = iterator.next();
                String requestId = geofence.getRequestId();
                com.rennetra.util.Log.d(TAG, "requestid is : " + requestId);
                if (requestId.equalsIgnoreCase("800") || requestId.equalsIgnoreCase("1000")) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * Posts a notification in the notification bar when a transition is detected.
     */
    private void sendNotification(String geofenceTransitionString) {

        com.rennetra.util.Log.d(TAG, "sendNotification messageBody " + geofenceTransitionString);

        // Create an explicit content Intent that starts the main Activity.
        int notif_id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.putExtra("geo_fencing_notification_message", geofenceTransitionString);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(this, notif_id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.app_noti_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.app_noti_icon))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(geofenceTransitionString)
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setContentIntent(notificationPendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(geofenceTransitionString);
        builder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The truncated millisecond clock gives each alert its own id, so notifications stack
        // instead of replacing each other.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Gets the alert message for the place type contained in the geofence request id.
     */
    private String getTransitionString(String requestId) {

        Log.d(TAG, "geotest geofenceTransitionString " + requestId);

        // "pharmacy" is checked first. An id naming both words gets the pharmacy alert.
        if (requestId.contains("pharmacy"))
            return getString(R.string.geofence_pharmacy_alert);
        else if (requestId.contains("hospital"))
            return getString(R.string.geofence_hospital_alert);
        else
            return null;

    }
}
