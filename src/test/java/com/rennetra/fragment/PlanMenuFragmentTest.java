/*
 * Tests the plan-type menu of plan_info against the first member's plans on the server. The
 * feature's message alert comes first; dental goes straight to SummaryPlanInfoActivity for the
 * single dental plan, and vision raises the no-plan alert.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.SummaryPlanInfoActivity;
import com.rennetra.model.NetworkInfoModel;

import org.junit.Test;

public class PlanMenuFragmentTest extends AppTest {

    /**
     * The feature's message shows first; dental takes the member's only (PPO, category 4) plan
     * straight to its summary; vision, which the member lacks, says no plan is set up.
     */
    @Test
    public void eachCardTypeFollowsThePlansTheServerHolds() {
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, "plan_info");
        // This message is confirmed before any plan-type row is tapped.
        assertEquals("Choose a plan type", alertText());
        confirmAlert();

        landing.findViewById(R.id.dental_rl).performClick();
        Activity summary = launch(nextStarted(landing));
        assertEquals(SummaryPlanInfoActivity.class, summary.getClass());
        // Carrier and plan names are joined by " | ".
        assertEquals("Delta Dental | Delta Dental PPO",
                ((TextView) summary.findViewById(R.id.summaryplaninfo_providerandplan)).getText().toString());
        ListView rows = summary.findViewById(R.id.summaryplaninfo_lv);
        // The first summary row holds the dental plan's first network value.
        assertEquals("100%", ((NetworkInfoModel) rows.getItemAtPosition(0)).getValue());

        landing.findViewById(R.id.vision_rl).performClick();
        // Vision starts no activity, so the test waits for the alert text instead.
        waitFor("the no-plan alert", () -> landing.getString(R.string.no_plan_configured_yet).equals(alertText()));
    }
}
