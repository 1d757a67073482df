/*
 * Checks the concierge page opened from the dashboard against the server's employer data. A
 * missing concierge record fails the request, and its alert leads back to the dashboard. A logo
 * hosted elsewhere still lets the page fill in. An expired session shows a generic toast.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CallConciergeFragmentTest extends AppTest {

    /** The server fails (HTTP 500): the unknown-error alert leads back to the dashboard. */
    @Test
    public void serverErrorLeadsBackToDashboard() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        // Holds the server's lock while editing its data, so the change cannot interleave with
        // other code that locks on it.
        synchronized (server) {
            // Every employer is changed, so whichever one the signed-in member belongs to has no
            // concierge.
            for (com.google.gson.JsonElement e : server.data().getAsJsonArray("employers")) {
                ((JsonObject) e).remove("concierge");
            }
        }
        openFeature(landing, "call_a_conceirge");
        waitFor("error alert", () -> "An unknown error occurred. Please try again.".equals(alertText()));
        confirmAlert();
        // Confirming the alert starts the dashboard again, rather than only closing the page.
        assertEquals(LandingActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    /** A logo address without the image/upload path is loaded as given, and the page fills in. */
    @Test
    public void logoOutsideTheUploadPathStillShowsThePage() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        synchronized (server) {
            for (com.google.gson.JsonElement e : server.data().getAsJsonArray("employers")) {
                ((JsonObject) e).getAsJsonObject("concierge").addProperty("logo_url", "https://img.example.com/concierge.png");
            }
        }
        openFeature(landing, "call_a_conceirge");
        // The title appearing shows that the rest of the page was filled despite the logo address.
        waitFor("the title", () -> "Acme Health Concierge".equals(textOf(landing, R.id.tv_call_concierge_title)));
    }

    /** An answer other than 200 (here the server's session-expired 401) shows a toast. */
    @Test
    public void expiredSessionShowsToast() throws Exception {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        expireSessions();
        openFeature(landing, "call_a_conceirge");
        waitFor("toast", () -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
    }
}
