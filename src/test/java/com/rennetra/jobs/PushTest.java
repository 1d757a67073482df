/*
 * Tests push handling by calling the messaging service's onMessageReceived directly with built
 * RemoteMessages. The push helper delivers a data message and finds the notification whose text
 * equals the body, and tap turns that notification into the intent a tap would start. The shown
 * helper finds the showing alert with a given message. The main test follows a plain message to
 * the server's read record, then a message with a link through its dialog to the web view; the
 * second test checks that a notification-only message is shown too.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonPrimitive;
import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.services.StriveFirebaseInstanceIDService;
import com.rennetra.services.StriveFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Job 25: the device's push token goes to the server with sign-in; a push brings a notification
 * that opens the app, which shows the message (or offers its link) and reports it read.
 */
public class PushTest extends AppTest {

    @Test
    public void tokenGoesWithSignInAndAPushOpensTheAppWithItsMessage() {
        // The instance-ID service is started before sign-in so that the token exists when sign-in
        // sends it.
        Robolectric.buildService(StriveFirebaseInstanceIDService.class).create().startCommand(0, 1);
        landing(signIn("alex.morgan@example.com", "123456"));
        // The device id stored by the server must equal the token the Firebase instance reports.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), member("alex.morgan@example.com").get("device_id").getAsString());

        String message = "Your claim for the March visit was paid.";
        // Opening the app from the notification shows the message, and the server then records the
        // message as read under id 42.
        LandingActivity landing = landing(tap(push("42", message)));
        assertTrue(shown(message) != null);
        waitFor("the server to record notification 42 as read",
                () -> member("alex.morgan@example.com").has("read_notifications")
                        && member("alex.morgan@example.com").getAsJsonArray("read_notifications").contains(new JsonPrimitive("42")));

        landing = landing(tap(push("43", "Open enrollment starts today: https://www.example.com/enroll")));
        // The positive button accepts the link's offer, and the idle lets the web view load it.
        shown("Open enrollment starts today: https://www.example.com/enroll").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView page = landing.findViewById(R.id.wv_base_webview);
        assertEquals("https://www.example.com/enroll", shadowOf(page).getLastLoadedUrl());
        launch(LandingActivity.class);   // the dashboard shown again does not ask about the link again
        // Of all dialogs shown during the test, only one mentions the link, so the dashboard shown
        // again did not ask about it.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("https://www.example.com/enroll")).count());
    }

    @Test
    public void aPushWithOnlyANotificationPayloadIsShownToo() {
        Robolectric.buildService(StriveFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("push server", null, "Your new ID card is ready."));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your new ID card is ready.", String.valueOf(shadowOf(shown).getContentText()));
    }

    /** Hands the message to the app as the push server does and returns the notification it posts. */
    private static Notification push(String id, String body) {
        Robolectric.buildService(StriveFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("push server", Map.of("notification_id", id, "body", body), null));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Every posted notification is searched because earlier pushes stay posted; the match is
        // on content text equal to the body.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (body.equals(String.valueOf(shadowOf(notification).getContentText()))) return notification;
        }
        throw new AssertionError("no notification shows: " + body);
    }

    private static Intent tap(Notification notification) {
        // The intent saved in the content PendingIntent is what a tap on the notification would
        // start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static AlertDialog shown(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so a closed dialog with the same text is skipped.
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog shows: " + message);
    }
}
