/*
 * Turns each incoming FCM message into a notification that opens SplashActivity. Data messages
 * produce one notification per key equal to "body" in any letter case, carrying the numeric
 * "notification_id". Messages without data use the body of their notification payload, with id 0.
 * sendNotification builds the same notification on every API level, first creating the
 * "strive_channel" channel on Android O and later.
 */
package com.rennetra.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rennetra.R;
import com.rennetra.activity.SplashActivity;
import com.rennetra.util.Log;

import java.util.Date;
import java.util.Map;

public class StriveFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = StriveFirebaseMessagingService.class.getSimpleName();
    String CHANNEL_ID = "strive_channel";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getData returns an empty map when the message has no data payload, which sends control
        // to the else branch.
        Map<String, String> data = remoteMessage.getData();

        Log.d(TAG, "notification From: " + remoteMessage.getFrom());
        Log.d(TAG, "notification data " + data);

        // A message with data must carry a numeric "notification_id"; a non-numeric value makes
        // Long.valueOf throw before anything is shown. A notification payload alone has none and
        // uses 0.
        Long notificationId = data.containsKey("notification_id") ? Long.valueOf(data.get("notification_id")) : 0L;

        if (data.size() > 0) {
            Log.d(TAG, "notification data ");
            for (Map.Entry<String, String> entry : data.entrySet()) {
                // Keys differing only in case, such as "body" and "Body", are separate map
                // entries, and each one produces its own notification.
                if (entry.getKey().equalsIgnoreCase("body")) {
                    Log.d(TAG, "notification onMessageReceived data ");
                    sendNotification(entry.getValue(),notificationId);
                }
            }
        } else {
            Log.d(TAG, "notification foreground " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getBody(),notificationId);
        }
    }

    private void sendNotification(String messageBody, Long mnotificationId) {

        Log.d(TAG, "sendNotification messageBody " + messageBody);

       // Seconds since the epoch wrapped into int range, used both as the PendingIntent request
       // code and as the notification id. Two messages in the same second share the id, so the
       // later one replaces the earlier notification.
       int notificationId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Tapping the notification opens the app, which shows the message and reports its id.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("notification_message", messageBody);
        // The cast unboxes the Long, so the id is stored as a primitive long extra.
        intent.putExtra("notification_id", (long) mnotificationId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT means that a second PendingIntent with the same request code
        // overwrites the message and id extras of the first.
        PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // From Android O on, notifications must name an existing channel. Creating a channel whose
        // id already exists updates its name and description but keeps the original importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);

            notificationManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setSmallIcon(R.drawable.app_noti_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.app_noti_icon))
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setSound(defaultSound)
                    .setContentIntent(contentIntent);

            Notification notification = mBuilder.build();
            notificationManager.notify(notificationId, notification);
        } else {
            // Below Android O the channel id given to the builder is ignored, so the notification
            // is built exactly as on newer versions.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(messageBody)
                    .setSmallIcon(R.drawable.app_noti_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.app_noti_icon))
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setSound(defaultSound)
                    .setContentIntent(contentIntent);

            Notification notification = mBuilder.build();
            notificationManager.notify(notificationId, notification);
        }
    }
}
