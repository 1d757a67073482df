/*
 * Exercises geofencing end to end. GeoService is started with location permission granted, and a
 * GPS fix is pushed to the location manager. Every service intent the app starts is then run
 * through GeofenceTransitionsIntentService until a notification appears. The test checks the
 * notification's text and its content intent, which opens SplashActivity with the same message.
 * LocationUtils is also checked for turning coordinates into a city and state, and for reporting
 * an error when asked for an address with no fix.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.SplashActivity;
import com.rennetra.activity.loction.AddressListener;
import com.rennetra.activity.loction.LocationUtils;
import com.rennetra.services.GeoService;
import com.rennetra.services.GeofenceTransitionsIntentService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 24: with geofencing on, GeoService takes the device's fix and fences the pharmacies and
 * hospitals that the places search finds near it; being inside one brings a notification that opens
 * the app with its message. LocationUtils names the city of a fix.
 */
public class GeofencingTest extends AppTest {

    @Test
    public void enteringANearbyPharmacyBringsItsAlert() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is in place before the service is created and started.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(GeoService.class, new Intent(app, GeoService.class)).create().startCommand(0, 1);
        // Idling the main looper runs any work the service posted on start before the fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.3905); // at Castro Pharmacy, Mountain View
        fix.setLongitude(-122.0815);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered with the location manager.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the pharmacy alert", () -> {
            // The fences' PendingIntent starts the transitions service, as the device would.
            for (Intent fired; (fired = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildIntentService(GeofenceTransitionsIntentService.class, fired).create().handleIntent();
            }
            return !shadowOf(notifications).getAllNotifications().isEmpty();
        });
        // Only the first notification is checked, and its text must equal the pharmacy alert
        // string.
        Notification alert = shadowOf(notifications).getAllNotifications().get(0);
        String message = app.getString(R.string.geofence_pharmacy_alert);
        assertEquals(message, shadowOf(alert).getContentText());
        Intent open = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(message, open.getStringExtra("geo_fencing_notification_message"));

        JSONObject[] address = new JSONObject[1];
        // The result lands in a one-slot array, because the anonymous listener can only write
        // through an effectively final local.
        new LocationUtils(app, null).getAddressFromLocation(37.3905, -122.0815, new AddressListener() {
            public void getAddress(JSONObject found) { address[0] = found; }
            public void errorMessage(String error) { }
        });
        waitFor("the address", () -> address[0] != null);
        assertEquals("Mountain View", address[0].getString("city"));
        assertEquals("CA", address[0].getString("state"));
    }

    @Test
    public void askingTheCityWithoutAFixSaysNoLocationIsAvailable() {
        String[] error = new String[1];
        // No fix is simulated in this test. The assertion runs straight after the call with no
        // wait, so errorMessage must be called before the call returns.
        new LocationUtils(RuntimeEnvironment.getApplication(), null).getAddressFromLocation(new AddressListener() {
            public void getAddress(JSONObject found) { }
            public void errorMessage(String message) { error[0] = message; }
        }, false);
        assertEquals("Location not available", error[0]);
    }
}
