package com.rennetra.jobs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.LandingActivity;

/** Job tests that start from the signed-in landing screen's side menu. */
public abstract class FeatureTest extends AppTest {

    /** Signs in as the full-feature member and follows the screens sign-in opens to the landing screen. */
    protected LandingActivity landing() {
        Activity a = launch(signIn("alex.morgan@example.com", "123456"));
        while (!(a instanceof LandingActivity)) {
            a = launch(nextStarted(a));
        }
        return (LandingActivity) a;
    }

    /** Taps the side-menu row whose feature key is the given one. */
    protected static void openMenu(BaseActivity activity, String key) {
        ListView list = activity.findViewById(R.id.navList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((BaseActivity.NavItem) list.getAdapter().getItem(i)).getmFeatureKey())) {
                list.performItemClick(list.getChildAt(i), i, i);
                waitFor("the " + key + " screen", () -> true);
                return;
            }
        }
        fail("no side-menu row " + key);
    }

    /** Taps the positive button of the alert showing. */
    protected static void confirmDialog() {
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the alert to close", () -> true);
    }

    /** The message of the app's alert, once one shows. */
    protected static String dialogText() {
        return shadowOf(shownAlert()).getMessage().toString();
    }
}
