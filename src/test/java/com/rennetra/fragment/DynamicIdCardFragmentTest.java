/*
 * Tests the dynamic ID card screen opened from the landing screen's dynamic_idcard feature. Each
 * test edits the first member's id_cards entry "7" in the shared server data before sign-in, so
 * the card screen reads the edited data. It then launches the activity the landing screen started
 * and checks either the not-found alert or the links in the first card row.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;

public class DynamicIdCardFragmentTest extends AppTest {

    /** No card on the server for the feature's template: the not-found alert, and OK closes the screen. */
    @Test
    public void cardTheServerLacksShowsNotFound() {
        // Removing entry "7" leaves the server with no card for the feature's template, and it is
        // done before sign-in so every later request sees it gone.
        server.data().getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonObject("id_cards").remove("7");
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, "dynamic_idcard");
        Activity card = launch(shadowOf(landing).getNextStartedActivity());
        waitFor("the not-found alert", () -> card.getString(R.string.employee_id_card_not_found).equals(alertText()));
        confirmAlert();
        assertTrue(card.isFinishing());
    }

    /** An e-mail address in a card value stays a link when the phone numbers are linked too. */
    @Test
    public void emailInAValueIsLinked() {
        // The second item of the card's id_card array gets an e-mail value, and the assertions
        // read that value from child 0 of the RecyclerView.
        server.data().getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonObject("id_cards").getAsJsonObject("7")
                .getAsJsonArray("id_card").get(1).getAsJsonObject().addProperty("value", "cards@acme.example.com");
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, "dynamic_idcard");
        Activity card = launch(shadowOf(landing).getNextStartedActivity());
        RecyclerView rows = card.findViewById(R.id.idcard_recycle_view);
        // Four child rows mean the adapter has bound the card, and row 0 is read only after that.
        waitFor("the card rows", () -> rows.getChildCount() == 4);
        TextView value = rows.getChildAt(0).findViewById(R.id.value);
        // Every URLSpan over the whole text is collected. Exactly one mailto span is expected, so
        // phone-number linking must neither add a span nor drop the e-mail one.
        URLSpan[] links = ((Spanned) value.getText()).getSpans(0, value.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("mailto:cards@acme.example.com", links[0].getURL());
    }
}
