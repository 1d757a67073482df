/*
 * Runs the splash screen twice against the test server. First the server's version is raised to
 * 8.2.0 so an update prompt appears, and choosing the negative button moves on to the login
 * screen. Then, with an e-mail stored, a second launch skips the prompt and goes to the PIN
 * sign-in screen.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.rennetra.AppTest;
import com.rennetra.activity.LoginActivity;
import com.rennetra.activity.SignInActivity;
import com.rennetra.activity.SplashActivity;
import com.rennetra.util.SharedPreferencesUtil;

import org.junit.Test;

/** Job 1: launch, version check, then the screen the stored login state leads to. */
public class LaunchJobTest extends AppTest {

    @Test
    public void optionalUpdateIsOfferedThenRemindLaterContinuesAndIsRemembered() {
        JsonObject version = server.data().getAsJsonObject("version");
        // The prompt text checked below quotes this value, so the two must change together.
        version.addProperty("android_version_number", "8.2.0");

        SplashActivity splash = launch(SplashActivity.class);
        AlertDialog prompt = shownAlert();
        assertEquals("New Version of application is available 8.2.0", shadowOf(prompt).getMessage().toString());
        // The negative button is the remind-later choice; the second launch depends on that choice
        // having been remembered.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        // Launched again within the interval: no prompt; a known e-mail goes to the PIN screen.
        SharedPreferencesUtil.getInstance().setStringValue("EMAIL_ID", "alex.morgan@example.com");
        splash = launch(SplashActivity.class);
        assertEquals(SignInActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertFalse(alertShowing());
    }
}
