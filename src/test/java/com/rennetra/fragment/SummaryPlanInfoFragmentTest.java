/*
 * Tests SummaryPlanInfoActivity reached from the medical configuration screen of plan_info.
 * summaryOf picks the first carrier and a plan by position on that screen, which stays open across
 * both cases, then launches the activity it started. Position 1 gives a plan whose summary has one
 * row but no detail. Position 0, asked for after its plan is removed from the server, gives the
 * no-summary alert.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.model.NetworkInfoModel;

import org.junit.Test;

public class SummaryPlanInfoFragmentTest extends AppTest {

    /** A plan without details, and one the server no longer has, end in their alerts and close the screen. */
    @Test
    public void missingDetailOrSummaryShowsItsAlert() {
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, "plan_info");
        landing.findViewById(R.id.medical_rl).performClick();
        Activity configure = launch(nextStarted(landing));

        // Plan position 1 gives a summary with one row, whose value is $2,000.
        Activity summary = summaryOf(configure, 1);
        ListView rows = summary.findViewById(R.id.summaryplaninfo_lv);
        waitFor("the HSA summary", () -> rows.getCount() == 1);
        assertEquals("$2,000", ((NetworkInfoModel) rows.getItemAtPosition(0)).getValue());
        // Asking for the detail of this plan must raise no_detail_plan, and confirming it closes
        // the screen.
        summary.findViewById(R.id.summaryplaninfo_detail_btn).performClick();
        waitFor("the no-detail alert", () -> summary.getString(R.string.no_detail_plan).equals(alertText()));
        confirmAlert();
        assertTrue(summary.isFinishing());

        // This is the plans array of the first member's first plan group. Removing its first
        // element, the PPO, leaves the server without the plan asked for next.
        JsonArray plans = server.data().getAsJsonArray("members").get(0).getAsJsonObject()
                .getAsJsonArray("plans").get(0).getAsJsonObject().getAsJsonArray("plans");
        JsonElement ppo = plans.get(0);
        plans.remove(ppo);
        // The same configuration screen is reused for the second request.
        Activity gone = summaryOf(configure, 0);
        waitFor("the no-summary alert", () -> gone.getString(R.string.no_summary).equals(alertText()));
        confirmAlert();
        assertTrue(gone.isFinishing());
    }

    /** Picks the first carrier and the plan at the position, then asks for the summary. */
    private static Activity summaryOf(Activity configure, int plan) {
        // The carrier is picked before the plan because the plan field asks for a carrier until
        // one is chosen.
        configure.findViewById(R.id.planinfo_select_provider_et_provider).performClick();
        pick(configure, R.id.planinfo_select_providerlist, 0);
        configure.findViewById(R.id.planinfo_select_plan_et_plan).performClick();
        pick(configure, R.id.planinfo_select_planlist, plan);
        configure.findViewById(R.id.planinfo_findsummary).performClick();
        return launch(shadowOf(configure).getNextStartedActivity());
    }

    private static void pick(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // The position doubles as the id argument, and the row view comes from the adapter with no
        // view to reuse.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
