/*
 * Checks that opening the call-for-help feature after the session has expired shows the generic
 * toast, triggered by the server's session-expired 401.
 */
package com.rennetra.fragment;

import android.app.Activity;

import com.rennetra.AppTest;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CallForHelpFragmentTest extends AppTest {

    /** An answer other than 200 (here the server's session-expired 401) shows a toast. */
    @Test
    public void expiredSessionShowsToast() throws Exception {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        expireSessions();
        openFeature(landing, "call_for_help");
        waitFor("toast", () -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
    }
}
