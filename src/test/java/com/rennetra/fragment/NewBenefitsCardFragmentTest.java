/*
 * Tests the landing screen's benefits_card feature for the first account. The server's not-active
 * message must replace the expandable card list, and a stopped server must lead to the
 * network-problem alert.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;

public class NewBenefitsCardFragmentTest extends AppTest {

    /** A member with no card from sign-in asks view_uidcard; the server's "not active" answer is shown in place of the card. */
    @Test
    public void cardNotActiveShowsTheServersMessage() {
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, "benefits_card");
        TextView message = landing.findViewById(R.id.tv_feature_not_active);
        // The message view turning VISIBLE marks the server's answer, and the card list is then
        // expected GONE.
        waitFor("the server's answer", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("No benefits card is active for your account yet.", message.getText().toString());
        assertEquals(View.GONE, landing.findViewById(R.id.expandableListView_Parent).getVisibility());
    }

    @Test
    public void unreachableServerShowsTheNetworkError() {
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        // The server stops after sign-in, so the landing screen is reached and only the card
        // request fails.
        server.stop();
        openFeature(landing, "benefits_card");
        // Waiting for any alert before comparing its text makes a wrong message fail at the
        // assertion rather than as a timeout.
        waitFor("the error", () -> alertText() != null);
        assertEquals(landing.getString(R.string.network_problem), alertText());
    }
}
