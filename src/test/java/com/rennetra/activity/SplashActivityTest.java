/*
 * Exercises the splash screen's update check and its routing. Each step writes version settings
 * into the server or values into the stored preferences, launches a new splash, and waits until it
 * either shows the update alert or starts the next screen. Preferences build up across the steps
 * of a test, so each step relies on what the earlier ones stored.
 */
package com.rennetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.rennetra.AppTest;
import com.rennetra.util.SharedPreferencesUtil;

import org.junit.Test;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    private final SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
    private SplashActivity splash;
    private Intent next;

    /**
     * Sets, for the next launch, the server's latest version, whether the update is mandatory, and
     * the reminder interval in hours.
     */
    private void serverVersion(String number, boolean mandatory, int hours) {
        JsonObject v = server.data().getAsJsonObject("version");
        v.addProperty("android_version_number", number);
        v.addProperty("android_version_mandatory", mandatory);
        v.addProperty("timeInterval", hours);
    }

    /** Launches the splash; true when it prompts for the update, false once it goes on to the next screen. */
    private boolean prompts() {
        splash = launch(SplashActivity.class);
        next = null;
        // The lambda stores the started intent in next as a side effect. When the alert is
        // showing, || skips that call, so next stays null and the method reports a prompt.
        waitFor("a prompt or the next screen", () -> alertShowing() || (next = shadowOf(splash).getNextStartedActivity()) != null);
        return next == null;
    }

    private String nextScreen() {
        assertFalse(prompts());
        // Keeps only the part after the last dot; for example, .activity.SignInActivity becomes
        // SignInActivity.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void updatePromptBranches() {
        // The assertions treat 8.0.0 as the installed version, so an equal or a lower number goes
        // straight on.
        serverVersion("8.0.0", true, 24);
        assertFalse("same version", prompts());
        serverVersion("7.10.0", true, 24);
        assertFalse("older version", prompts());

        serverVersion("8.0.10", true, 24);
        assertTrue(prompts());
        AlertDialog mandatory = shownAlert();
        // An empty negative label means the mandatory prompt offers no way to skip.
        assertEquals("", mandatory.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        mandatory.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.recode.wincline", nextStarted(splash).getDataString());

        serverVersion("8.1", false, 24);
        assertTrue("optional, never dismissed", prompts());
        shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse("dismissed just now", prompts());
        // Backdates the last dismissal by 25 hours (90,000,000 ms), which is past the 24-hour
        // interval.
        prefs.setLongValue("last_popup_showed_time", System.currentTimeMillis() - 25 * 3600_000L);
        assertTrue("interval passed", prompts());
        shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Right after a dismissal, the prompt still returns when only the interval changes, here
        // from 24 to 12 hours.
        serverVersion("8.1", false, 12);
        assertTrue("server changed the interval", prompts());
    }

    @Test
    public void continuesByStoredLoginState() {
        // Signed in, but with no migration flag stored, the splash still sends the user to sign in
        // again.
        prefs.setBooleanValue("APP_LOGIN_STATUS", true);
        assertEquals("before the first sign-in of this version", "SignInActivity", nextScreen());
        prefs.setBooleanValue("temp_migration_v1", false);
        prefs.setStringValue("strive_user_type", "full_strive");
        assertEquals("LandingActivity", nextScreen());
        prefs.setBooleanValue("page_status", true);
        prefs.setStringValue("page_text", "Benefits brought to you by Acme Corp");
        assertEquals("PoweredByActivity", nextScreen());
        prefs.setStringValue("strive_user_type", "uid");
        assertEquals("NewBenefitsCardActivity", nextScreen());
    }

    @Test
    public void afterLogoutAKnownEmailOpensOneSignInAndAVersionReplyWithoutResultStillGoesOn() {
        prefs.setBooleanValue("APP_LOGIN_STATUS", false);
        prefs.setStringValue("EMAIL_ID", "alex.morgan@example.com");
        assertEquals("SignInActivity", nextScreen());
        // Idles three more seconds to show that no second sign-in screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Without the version object the reply carries no result, yet routing still goes on.
        server.data().remove("version");
        assertEquals("SignInActivity", nextScreen());
    }
}
