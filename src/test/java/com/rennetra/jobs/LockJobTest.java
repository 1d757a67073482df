/*
 * Exercises screen lock and logout with services and activities built directly through
 * Robolectric. One test turns the lock setting on, runs the started lock service, sends a
 * screen-off broadcast and checks the lock screen that follows. Another checks that the lock
 * screen's clock thread ends after the screen is destroyed. The last runs the logout service
 * through a 16-minute idle with no screen visible, then signs in again and logs out from the side
 * menu's last row.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.ContactUsActivity;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.LockActivity;
import com.rennetra.activity.SettingsActivity;
import com.rennetra.activity.SignInActivity;
import com.rennetra.services.LockService;
import com.rennetra.services.LogoutService;
import com.rennetra.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Set;

/** Job 6: app lock on screen off, auto-logout, side-menu logout. */
public class LockJobTest extends AppTest {

    /**
     * Robolectric's application, through which started services and activities are read and
     * broadcasts are sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screenOffWithLockOnBringsTheLockScreen() {
        signIn("alex.morgan@example.com", "123456");
        SettingsActivity settings = launch(new Intent(app, SettingsActivity.class).putExtra("emergency_identifier", "Settings"));
        ((Switch) settings.findViewById(R.id.toggle_btn)).setChecked(true);

        Intent service = shadowOf(app).getNextStartedService();   // LogoutService, told the screen shows
        // The second started service is the one the toggle added, and it is checked by class
        // before it is used.
        service = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), service.getComponent().getClassName());
        // The service is created and started by hand so that its screen-off handling is in place
        // before the broadcast is sent.
        Robolectric.buildService(LockService.class, service).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast and runs what it posts, so the lock
        // activity's start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        // Created only: the looper is not turned after, since Robolectric 4.18.1's wallpaper shadow
        // can't load on SDK 35 (NoClassDefFoundError WallpaperDescription) when LockActivity reads the wallpaper.
        LockActivity screen = Robolectric.buildActivity(LockActivity.class, lock).create().get();
        assertEquals("Swipe to unlock", ((TextView) screen.findViewById(R.id.lock_textview_tap)).getText().toString());
        screen.findViewById(R.id.lock_button_app_launcher).performClick();
        // The default of false makes the check fail when the started intent lacks the lockScreen
        // extra.
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("lockScreen", false));
    }

    /** The lock screen's clock thread ends with the screen (woken here instead of waiting out its 10 s sleep). */
    @Test
    public void theLockScreensClockStopsWhenTheScreenCloses() throws InterruptedException {
        // Threads alive before create are recorded so that the clock thread can be found as a new
        // one.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class).create();
        Thread clock = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The clock thread is matched by a class name that begins with LockActivity's name, as
            // its inner classes' names do; if none matches, clock stays null and the interrupt
            // below throws.
            if (!before.contains(t) && t.getClass().getName().startsWith(LockActivity.class.getName())) clock = t;
        }
        lock.destroy();
        clock.interrupt();
        // Waits at most 2000 ms for the thread to end; isAlive then shows whether it stopped.
        clock.join(2000);
        assertFalse(clock.isAlive());
    }

    @Test
    public void noScreenVisibleLogsOutAfterTheCountdownAndTheMenuLogsOutWhenAsked() {
        signIn("alex.morgan@example.com", "123456");
        ServiceController<LogoutService> logout = Robolectric.buildService(LogoutService.class).create();
        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
        // Two starts are fed to the logout service: the intent recorded after the landing screen
        // was set up (start id 1), then the one recorded after it was paused and stopped (start id
        // 2).
        logout.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        landing.pause().stop();
        logout.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);

        // Still signed in at 14 minutes and signed out by 16 in total, so the countdown ends
        // between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(SharedPreferencesUtil.getInstance().getBooleanValue("APP_LOGIN_STATUS", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(SharedPreferencesUtil.getInstance().getBooleanValue("APP_LOGIN_STATUS", true));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted by the time the logout has happened.
        assertEquals(1, shadowOf(notifications).size());

        signIn("alex.morgan@example.com", "123456");
        LandingActivity menu = launch(LandingActivity.class);
        ListView rows = menu.findViewById(R.id.navList);
        int last = rows.getAdapter().getCount() - 1;   // "Logout" is the server's last side-menu row
        // The click is given the row's view, its position, and an id equal to the position.
        rows.performItemClick(rows.getChildAt(last), last, last);
        assertEquals(menu.getString(R.string.logout_confirm), shadowOf(shownAlert()).getMessage().toString());
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SignInActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertFalse(SharedPreferencesUtil.getInstance().getBooleanValue("APP_LOGIN_STATUS", true));
        // A screen shown after the logout sends the user to the splash screen in a new, cleared task.
        int flags = nextStarted(launch(ContactUsActivity.class)).getFlags();
        // Only the two task flags are masked out, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
