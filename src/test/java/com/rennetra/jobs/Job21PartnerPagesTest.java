/*
 * Covers two side-menu partner entries, Pokitdok and Discovery benefits, which load member pages
 * into the landing screen's web view. Three cases are run: normal loads, an expired session that
 * yields one toast per tap, and a stopped server that yields the offline dialog. The loaded helper
 * waits until the web view exists and has a URL, then returns that URL.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.rennetra.R;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 21: Pokitdok and Discovery benefits open the member's pages that the server names. */
public class Job21PartnerPagesTest extends FeatureTest {

    @Test
    public void pokitdokAndDiscoveryOpenTheMembersPages() {
        LandingActivity landing = landing();
        openMenu(landing, "pokitdok");
        assertEquals("https://pokitdok.example.com/member/1001", loaded(landing));
        openMenu(landing, "discovery_benefits");
        assertEquals("https://discovery.example.com/member/1001", loaded(landing));
    }

    @Test
    public void anExpiredSessionSaysSomethingWentWrong() throws Exception {
        LandingActivity landing = landing();
        expireSessions();
        openMenu(landing, "pokitdok");
        // Both taps show the same text, so the toast count, not the latest text, is what tells the
        // first tap's message from the second.
        waitFor("pokitdok's message", () -> ShadowToast.shownToastCount() == 1);
        openMenu(landing, "discovery_benefits");
        waitFor("discovery's message", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("Something goes Wrong....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestShowsTheError() {
        LandingActivity landing = landing();
        server.stop();
        openMenu(landing, "pokitdok");
        assertEquals("No network connection. Please check your connection and try again.", dialogText());
        // The first dialog is closed before the second tap so that the next message read comes
        // from Discovery's own request.
        shownAlert().dismiss();
        openMenu(landing, "discovery_benefits");
        assertEquals("No network connection. Please check your connection and try again.", dialogText());
    }

    static String loaded(LandingActivity landing) {
        // A one-element array lets the lambda keep the URL it read, since captured locals must be
        // effectively final; the same read both ends the wait and supplies the return value.
        String[] url = new String[1];
        waitFor("the page", () -> landing.findViewById(R.id.wv_base_webview) != null
                && (url[0] = shadowOf((WebView) landing.findViewById(R.id.wv_base_webview)).getLastLoadedUrl()) != null);
        return url[0];
    }
}
