/*
 * Checks the side menu's chat bot entry two ways. With the server up, the landing screen's web
 * view loads a URL that carries the signed-in user's id. With the server stopped, the same tap
 * shows the offline message in a dialog.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.rennetra.R;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;

/** Job 20: the side menu's chat bot opens the page the server names for the signed-in user. */
public class Job20ChatBotTest extends FeatureTest {

    @Test
    public void chatBotLoadsTheUsersBotPage() {
        LandingActivity landing = landing();
        openMenu(landing, "chatbot");
        // Both conditions are needed because the web view can exist before any URL has been loaded
        // into it.
        waitFor("the bot page", () -> landing.findViewById(R.id.wv_base_webview) != null
                && shadowOf((WebView) landing.findViewById(R.id.wv_base_webview)).getLastLoadedUrl() != null);
        assertEquals("https://chat.example.com/bot?user_id=1001",
                shadowOf((WebView) landing.findViewById(R.id.wv_base_webview)).getLastLoadedUrl());
    }

    @Test
    public void aFailedRequestShowsTheError() {
        LandingActivity landing = landing();
        server.stop();
        openMenu(landing, "chatbot");
        assertEquals("No network connection. Please check your connection and try again.", dialogText());
    }
}
