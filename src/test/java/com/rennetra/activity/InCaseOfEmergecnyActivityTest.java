/*
 * Opens the emergency screen in lock-screen mode and checks two cases: an empty record and an
 * expired session each end in an alert, and confirming that alert closes the screen.
 */
package com.rennetra.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennetra.AppTest;

import org.junit.Test;

public class InCaseOfEmergecnyActivityTest extends AppTest {

    @Test
    public void nothingStoredShowsNotFoundAndCloses() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        // Holds the server's lock while editing its data, so the change cannot interleave with
        // other code that locks on it; the test takes the first member to be the signed-in
        // account.
        synchronized (server) {
            JsonObject alex = server.data().getAsJsonArray("members").get(0).getAsJsonObject();
            alex.add("emergency_contacts", new JsonArray());
            alex.add("medical_history", new JsonArray());
        }
        Activity ice = launch(new Intent(landing, InCaseOfEmergecnyActivity.class).putExtra("lockScreen", true));
        waitFor("not found alert", () -> alertText() != null);
        assertEquals("No emergency contacts or medical history found.", alertText());
        confirmAlert();
        waitFor("closed", ice::isFinishing);
    }

    @Test
    public void expiredSessionCloses() throws Exception {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        expireSessions();
        Activity ice = launch(new Intent(landing, InCaseOfEmergecnyActivity.class).putExtra("lockScreen", true));
        // Sessions expire after sign-in but before launch, so the screen's first request meets the
        // expiry.
        waitFor("session alert", () -> "Your session has expired. Please sign in again.".equals(alertText()));
        confirmAlert();
        waitFor("closed", ice::isFinishing);
    }
}
