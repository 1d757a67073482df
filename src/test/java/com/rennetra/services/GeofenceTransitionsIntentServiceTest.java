/*
 * Registers three circular fences through the play-services GeofencingApi with a PendingIntent for
 * GeofenceTransitionsIntentService, then moves the device with simulated GPS fixes. It expects one
 * alert per place entered: the pharmacy and hospital fences give notifications, while leaving a
 * fence and the 800 m area fence give none. moveTo hands each service intent a fix caused to a
 * freshly built service, then idles the main looper so alerts are posted before the checks. Once
 * the application is marked visible, entering the pharmacy again gives a toast instead of a
 * notification.
 */
package com.rennetra.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTransitionsIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enteringAPlaceAlertsByItsTypeWhileLeavingAndTheAreaFencesAlertNothing() {
        GoogleApiClient client = new GoogleApiClient.Builder(app).addApi(LocationServices.API).build();
        client.connect();
        // ENTER is 1 and EXIT is 2, so both is 3 and each fence reports both entering and leaving.
        int both = Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT;
        LocationServices.GeofencingApi.addGeofences(client, new GeofencingRequest.Builder().addGeofences(Arrays.asList(
                fence("p1 pharmacy", 37.3905, -122.0815, 50, both),
                fence("p2 hospital", 37.3868, -122.0830, 50, both),
                fence("800", 37.3905, -122.0815, 800, both))).build(),
                PendingIntent.getService(app, 0, new Intent(app, GeofenceTransitionsIntentService.class), PendingIntent.FLAG_UPDATE_CURRENT));

        moveTo(37.3905, -122.0815); // enters the pharmacy and the 800 m area
        // The hospital lies about 430 m from the pharmacy centre. That is outside the pharmacy's
        // 50 m fence but inside the 800 m area, so the area sees no transition here.
        moveTo(37.3868, -122.0830); // leaves the pharmacy, enters the hospital
        moveTo(37.4419, -122.1430); // leaves the hospital and the area
        // notificationTexts sorts the texts, so this order holds only because the hospital text
        // sorts before the pharmacy one.
        assertEquals(Arrays.asList(app.getString(R.string.geofence_hospital_alert), app.getString(R.string.geofence_pharmacy_alert)),
                notificationTexts());

        StriveApplication.getInstance().setIsApplicationVisible(true);
        moveTo(37.3905, -122.0815);
        assertEquals(app.getString(R.string.geofence_pharmacy_alert), ShadowToast.getTextOfLatestToast());
        // Still two, because entering while visible adds a toast and no notification.
        assertEquals(2, notificationTexts().size());
    }

    private static Geofence fence(String id, double lat, double lng, float radius, int transitions) {
        return new Geofence.Builder().setRequestId(id).setCircularRegion(lat, lng, radius)
                .setTransitionTypes(transitions).setExpirationDuration(Geofence.NEVER_EXPIRE).build();
    }

    /** A fix at the point; each fence event the device sends runs the transitions service. */
    private void moveTo(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // getNextStartedService removes each intent it returns, so the loop runs every fence
        // intent of this fix once and stops when the queue is empty.
        for (Intent fired; (fired = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, fired).create().handleIntent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private List<String> notificationTexts() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            texts.add(String.valueOf(shadowOf(n).getContentText()));
        }
        texts.sort(null);
        return texts;
    }
}
