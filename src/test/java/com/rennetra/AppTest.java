package com.rennetra;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.LoginActivity;
import com.rennetra.activity.SignInActivity;
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Base of the job tests: a fresh stubs/backend for each test, with the app pointed at it, and the
 * host's part of running screens (the main looper turns while the app's requests run on their own
 * threads).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("rennetra.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // The app keeps its alert and spinner in static fields, which outlive this test's windows.
        DialogUtil.hideAlert(null);
        ProgressBarUtil.dismissProgressDialog();
    }

    /** Turns the main looper until the condition holds; fails after 15 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor("an activity started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Signs in as a user does: e-mail on the login screen, then the PIN on the sign-in screen.
     * Returns the intent of the screen that sign-in opens (landing, powered-by or benefits card).
     */
    protected static Intent signIn(String email, String pin) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_user_email_tv, email);
        login.findViewById(R.id.login_submit_btn).performClick();
        SignInActivity signIn = launch(nextStarted(login));
        type(signIn, R.id.signin_user_pin_et, pin);
        return nextStarted(signIn);
    }

    /** Launches the intent and follows the screens it starts until the dashboard shows. */
    protected static LandingActivity landing(Intent intent) {
        Activity activity = launch(intent);
        while (!(activity instanceof LandingActivity)) {
            activity = launch(nextStarted(activity));
        }
        return (LandingActivity) activity;
    }

    /** Taps the side-menu row of the feature key. */
    protected static void openMenu(BaseActivity activity, String key) {
        ListView list = activity.findViewById(R.id.navList);
        for (int i = 0; i < list.getCount(); i++) {
            if (((BaseActivity.NavItem) list.getItemAtPosition(i)).getmFeatureKey().equals(key)) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no side-menu row " + key);
    }

    /** Taps the view and returns the intent of the activity that the tap starts. */
    protected static Intent clickStarts(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return nextStarted(activity);
    }

    /** Waits for the app's alert (a StriveDialog, not the progress spinner) to show and returns it. */
    protected static AlertDialog shownAlert() {
        waitFor("an alert", AppTest::alertShowing);
        return alert();
    }

    protected static boolean alertShowing() {
        return alert() != null;
    }

    private static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof StriveDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Signs in and follows the screens that sign-in opens until one of the given class is up. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T signedIn(String email, String pin, Class<T> cls) {
        Activity a = launch(signIn(email, pin));
        while (!cls.isInstance(a)) {
            a = launch(nextStarted(a));
        }
        return (T) a;
    }

    /** Taps the side-menu row whose feature key is given, as the user does in the drawer. */
    protected static void openFeature(Activity activity, String key) {
        ListView list = activity.findViewById(R.id.navList);
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((BaseActivity.NavItem) list.getItemAtPosition(i)).getmFeatureKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no side-menu entry " + key);
    }

    /** The message of the alert on screen, or null when none shows. */
    protected static String alertText() {
        AlertDialog d = alert();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    /** Presses the positive button of the alert on screen. */
    protected static void confirmAlert() {
        shownAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A copy of the server's stored record of the member with this e-mail, taken between requests. */
    protected JsonObject member(String email) {
        synchronized (server) {
            for (JsonElement m : server.data().getAsJsonArray("members")) {
                if (email.equals(m.getAsJsonObject().get("email").getAsString())) return m.getAsJsonObject().deepCopy();
            }
        }
        throw new AssertionError("no member " + email);
    }

    /** The server restarts from its seed and knows no session: the app's stored token has expired. */
    protected void expireSessions() throws IOException {
        server.stop();
        server = BackendServer.start(0);
        System.setProperty("rennetra.server", server.baseUrl());
    }
}
