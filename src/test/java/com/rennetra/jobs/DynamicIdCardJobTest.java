/*
 * Checks that opening the dynamic_idcard feature from the signed-in landing screen starts a card
 * screen carrying template id 7. It then checks that the card's list settles on four rows. The
 * rows helper flattens the list's children into "title: value" strings, so the whole card compares
 * against one list.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 10: the member ID card that the server builds from the feature's template id. */
public class DynamicIdCardJobTest extends AppTest {

    @Test
    public void sideMenuOpensTheCardOfTheTemplate() {
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, "dynamic_idcard");
        // The started intent is read back before it is launched, so its template id extra can be
        // checked first.
        Intent intent = shadowOf(landing).getNextStartedActivity();
        assertEquals("7", intent.getStringExtra("idcard_feature_template_id"));
        Activity card = launch(intent);

        RecyclerView rows = card.findViewById(R.id.idcard_recycle_view);
        // The count is awaited before any text is read, since the list can fill after launch.
        waitFor("the card rows", () -> rows.getChildCount() == 4);
        assertEquals(List.of("Member: Alex Morgan", "Member ID: W123456789", "Group: ACME-0042", "Rx BIN: 610014"),
                rows(rows));
    }

    /**
     * Reads only the children attached to the RecyclerView, so rows scrolled out of view would be
     * missing. Each child must hold both a title and a value TextView, or the cast or lookup
     * fails.
     */
    static List<String> rows(RecyclerView rows) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.title)).getText() + ": "
                    + ((TextView) rows.getChildAt(i).findViewById(R.id.value)).getText());
        }
        return out;
    }
}
