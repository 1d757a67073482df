/*
 * Checks that opening emergency_services with an expired session shows the session-expired alert
 * and that confirming it starts LoginActivity.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rennetra.AppTest;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.LoginActivity;

import org.junit.Test;

public class EmergencyServicesFragmentTest extends AppTest {

    @Test
    public void expiredSessionLeadsToSignIn() throws Exception {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        // Sessions expire after sign-in, so the landing screen is reached and only the feature's
        // own request meets the expired session.
        expireSessions();
        openFeature(landing, "emergency_services");
        waitFor("session alert", () -> "Your session has expired. Please sign in again.".equals(alertText()));
        confirmAlert();
        // Taken from the landing screen's shadow, this is the intent started once the alert is
        // confirmed.
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
