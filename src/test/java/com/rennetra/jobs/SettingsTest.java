/*
 * Signs a member in, opens the emergency-services settings screen from the landing activity and
 * checks the member's name, blood group and emergency contact. It then drives the landing
 * activity's geofencing switch through a denied and then a granted location permission request.
 * Each switch click starts a permission request as an activity-for-result, which
 * answerLocationRequest must consume before the next click. geoService drains the application's
 * queue of started or stopped service intents to look for GeoService.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.services.GeoService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Supplier;

/** Job 23: the settings screen shows the member's data; the geofencing setting runs GeoService. */
public class SettingsTest extends AppTest {

    @Test
    public void settingsShowMemberDataAndGeofencingSwitchRunsGeoService() {
        LandingActivity landing = landing(signIn("alex.morgan@example.com", "123456"));
        openMenu(landing, "emergency_services");
        Activity settings = launch(clickStarts(landing, R.id.rl_es_settings));
        // Only the name is waited for. The three fields below are read at once, on the
        // understanding that they are filled along with it.
        waitFor("the member's data", () -> "Alex Morgan".equals(text(settings, R.id.user_name)));
        assertEquals("O+", text(settings, R.id.user_bloodgrp));
        assertEquals("Sam Morgan", text(settings, R.id.em_contact_name));
        assertEquals("6505550151", text(settings, R.id.tv_mobile_no_value));

        openMenu(landing, "setting_geofencing");
        CompoundButton geofencing = landing.findViewById(R.id.geofencing_switch);
        Application app = RuntimeEnvironment.getApplication();
        geofencing.performClick();
        answerLocationRequest(landing, PackageManager.PERMISSION_DENIED);
        assertFalse(geofencing.isChecked());
        // geoService empties the whole started-service queue, so the start looked for after the
        // granted answer cannot be one left over from earlier.
        assertFalse(geoService(() -> shadowOf(app).getNextStartedService()));
        geofencing.performClick();
        // The permission is granted to the application as well as reported in the result, so a
        // later permission check by the app also sees it as held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        answerLocationRequest(landing, PackageManager.PERMISSION_GRANTED);
        assertTrue(geoService(() -> shadowOf(app).getNextStartedService()));
        geofencing.performClick();
        // The third click turns geofencing off, which is checked as a stopped-service intent for
        // GeoService.
        assertTrue(geoService(() -> shadowOf(app).getNextStoppedService()));
    }

    /** The user answers the system's location permission request, which comes back as its result. */
    private static void answerLocationRequest(Activity activity, int answer) {
        // requestPermissions reaches Robolectric as an activity started for result, and its intent
        // carries the asked permission names under the extra read below.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // The reply repeats the asked names with one result per name, in the same order, as the
        // permission dialog returns them.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
    }

    /** True when one of the intents (started or stopped services, in turn) names GeoService. */
    private static boolean geoService(Supplier<Intent> next) {
        for (Intent intent = next.get(); intent != null; intent = next.get()) {
            if (intent.getComponent().getClassName().equals(GeoService.class.getName())) return true;
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
