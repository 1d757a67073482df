/*
 * Checks that returning to the benefits card through the fragment back stack leaves no progress
 * dialog showing.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BenefitsCardFragmentTest extends AppTest {

    /** Back from a screen opened over the card, no busy spinner waits for a request that is not sent again. */
    @Test
    public void backToTheCardShowsNoSpinner() {
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        landing.updateFragment(new BenefitsCardFragment());
        // The card's first load must end before the back-stack round trip is tested.
        waitFor("the card", () -> !spinnerShowing());
        landing.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, new Fragment()).addToBackStack(null).commit();
        // Fragment transactions and back-stack pops run asynchronously, so the main looper is
        // idled after each one for it to take effect.
        shadowOf(Looper.getMainLooper()).idle();
        landing.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(spinnerShowing());
    }

    /**
     * Only the most recent dialog is inspected, and it counts only if it is a ProgressDialog that
     * is still showing.
     */
    private static boolean spinnerShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof android.app.ProgressDialog && d.isShowing();
    }
}
