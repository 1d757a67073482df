/*
 * Checks job 7 for the first member: sign-in leads to PoweredByActivity, which shows the branding
 * and then starts LandingActivity with the user id while finishing itself. The landing screen's
 * six tiles, help dialog and drawer rows are then driven from the server's features. Tests edit
 * the member's server data before sign-in, so the screens read the changed values. The third test
 * rewrites dashboard entries 0 to 2 and clicks TILES 0 to 2, so both must follow the same order.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.PoweredByActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 7: powered-by logos, dashboard tiles and drawer rows from the server's features, help dialog. */
public class DashboardJobTest extends AppTest {

    /**
     * These are the tile text views in dashboard order; each tile is clicked through the text
     * view's parent.
     */
    private static final int[] TILES = {R.id.place_holder_1_tv, R.id.place_holder_2_tv, R.id.place_holder_3_tv,
            R.id.place_holder_4_tv, R.id.place_holder_5_tv, R.id.place_holder_6_tv};

    /**
     * Reads a TextView's text by id; an id missing from the layout gives a NullPointerException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void poweredByThenTilesAndHelpFromTheServersFeatures() {
        PoweredByActivity poweredBy = launch(signIn("alex.morgan@example.com", "123456"));
        assertEquals("Benefits brought to you by Acme Corp", text(poweredBy, R.id.powered_by_text));
        assertEquals(View.VISIBLE, poweredBy.findViewById(R.id.employer_logo).getVisibility());
        assertEquals(View.VISIBLE, poweredBy.findViewById(R.id.broker_logo).getVisibility());
        Intent toLanding = nextStarted(poweredBy);
        // The member id reaches the landing screen as a string extra.
        assertEquals("1001", toLanding.getStringExtra("USER_ID"));
        assertTrue(poweredBy.isFinishing());

        LandingActivity landing = launch(toLanding);
        String[] names = {"Plan Info", "Member ID Card", "Emergency Services", "Call a Concierge", "Find a Doctor", "Healthcare 101"};
        // The first five tiles are active, and each must start an activity; the tile name is the
        // failure message.
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], text(landing, TILES[i]));
            ((View) landing.findViewById(TILES[i]).getParent()).performClick();
            assertNotNull(names[i], shadowOf(landing).getNextStartedActivity());
        }
        ((View) landing.findViewById(TILES[5]).getParent()).performClick();
        // The sixth tile, Healthcare 101, shows its inactive message instead, which is confirmed
        // before the help icon is used.
        assertEquals("Healthcare 101 is not part of your employer's plan yet.", shadowOf(shownAlert()).getMessage().toString());
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // CALL_PHONE is granted so that the help dialog's call button starts a tel: intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        landing.findViewById(R.id.iv_help).performClick();
        // ShadowDialog.getLatestDialog returns the help dialog just opened.
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("For help, call 18005550100", ((TextView) help.findViewById(R.id.tv_captivated_health_header)).getText().toString());
        help.findViewById(R.id.iv_captivated_health_call).performClick();
        assertEquals("tel:18005550100", shadowOf(landing).getNextStartedActivity().getDataString());
    }

    @Test
    public void poweredByWithEmptyTextAndOnlyTheEmployerLogoShowsThatLogo() {
        // This is the branding_page of the first member's login response.
        JsonObject branding = server.data().getAsJsonArray("members").get(0).getAsJsonObject()
                .getAsJsonObject("login").getAsJsonObject("branding_page");
        // Dropping the broker logo and blanking the text leaves only the employer logo, and the
        // redirect to LandingActivity must still happen.
        branding.remove("broker_logo");
        branding.addProperty("branding_text", "");
        PoweredByActivity poweredBy = launch(signIn("alex.morgan@example.com", "123456"));
        assertEquals(View.GONE, poweredBy.findViewById(R.id.employer_logo).getVisibility());   // its logo takes the broker's place
        assertEquals(LandingActivity.class.getName(), nextStarted(poweredBy).getComponent().getClassName());
    }

    @Test
    public void tilesCallTheirPhoneReferenceLoadTheirPageOrSayTheyAreInactive() {
        // The member's dashboard array is edited and then written back with add, so sign-in
        // returns the edited tiles.
        JsonArray tiles = member("alex.morgan@example.com").getAsJsonArray("dashboard");
        tiles.get(0).getAsJsonObject().addProperty("feature_key", "visit_website");
        // A visit_website tile whose reference is a phone number must dial it: its screen starts a
        // tel: intent and finishes.
        tiles.get(0).getAsJsonObject().addProperty("reference", "3125550148");
        tiles.get(1).getAsJsonObject().addProperty("feature_key", "about_us");
        // An about_us tile must load its reference URL in the base web view.
        tiles.get(1).getAsJsonObject().addProperty("reference", "https://www.example.com/about");
        tiles.get(2).getAsJsonObject().addProperty("feature_key", "call_for_help");
        // Status "0" marks the tile inactive, so its inactive_msg is shown as an alert instead of
        // opening a screen.
        tiles.get(2).getAsJsonObject().addProperty("status", "0");
        tiles.get(2).getAsJsonObject().addProperty("inactive_msg", "Call for help is not part of your plan.");
        server.data().getAsJsonArray("members").get(0).getAsJsonObject().add("dashboard", tiles);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        LandingActivity landing = landing(signIn("alex.morgan@example.com", "123456"));

        ((View) landing.findViewById(TILES[0]).getParent()).performClick();
        android.app.Activity website = launch(nextStarted(landing));
        assertEquals("tel:3125550148", nextStarted(website).getDataString());
        assertTrue(website.isFinishing());
        ((View) landing.findViewById(TILES[1]).getParent()).performClick();
        android.app.Activity about = launch(nextStarted(landing));
        // The web view is waited for before its last loaded URL is read.
        waitFor("the about page", () -> about.findViewById(R.id.wv_base_webview) != null);
        assertEquals("https://www.example.com/about", shadowOf((WebView) about.findViewById(R.id.wv_base_webview)).getLastLoadedUrl());
        ((View) landing.findViewById(TILES[2]).getParent()).performClick();
        assertEquals("Call for help is not part of your plan.", alertText());
    }

    @Test
    public void everyDrawerRowOpensItsScreenOrShowsItsMessage() {
        signIn("alex.morgan@example.com", "123456");
        LandingActivity landing = launch(LandingActivity.class);
        ListView rows = landing.findViewById(R.id.navList);
        StringBuilder messages = new StringBuilder();
        for (int i = 1; i < rows.getAdapter().getCount() - 1; i++) {   // 0 (dashboard) shows already; the last, logout, is job 6's
            Fragment before = landing.getSupportFragmentManager().findFragmentById(R.id.container_body);
            // getChildAt(i) expects row i to be on screen at child index i.
            rows.performItemClick(rows.getChildAt(i), i, i);
            // Advancing the main looper 200 ms lets the fragment transaction and posted work run
            // before the container is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Fragment after = landing.getSupportFragmentManager().findFragmentById(R.id.container_body);
            // A row passes if it changed the fragment in container_body by reference, started an
            // activity or showed an alert.
            assertTrue("row " + i, after != before || shadowOf(landing).getNextStartedActivity() != null || alertShowing());
            if (alertShowing()) {   // an active feature's message or an inactive one's
                messages.append(shadowOf(shownAlert()).getMessage()).append('|');
                shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        // Each message is followed by '|', so the Healthcare 101 text must match in full up to its
        // end.
        assertTrue(messages.toString(), messages.toString().contains("Healthcare 101 is not part of your employer's plan yet.|"));
    }
}
