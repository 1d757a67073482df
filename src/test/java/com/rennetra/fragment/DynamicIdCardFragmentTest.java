package com.rennetra.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;

public class DynamicIdCardFragmentTest extends AppTest {

    /** No card on the server for the feature's template: the not-found alert, and OK closes the screen. */
    @Test
    public void cardTheServerLacksShowsNotFound() {
        server.data().getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonObject("id_cards").remove("7");
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, "dynamic_idcard");
        Activity card = launch(shadowOf(landing).getNextStartedActivity());
        waitFor("the not-found alert", () -> card.getString(R.string.employee_id_card_not_found).equals(alertText()));
        confirmAlert();
        assertTrue(card.isFinishing());
    }
}
