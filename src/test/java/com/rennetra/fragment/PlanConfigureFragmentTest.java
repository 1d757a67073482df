/*
 * Tests the plan configuration screen reached by tapping the medical row under plan_info.
 * configureMedical opens the feature, taps the row and launches the activity started next, so
 * preferences written before the call are in place when the screen starts. One test checks that
 * the plan field waits for a carrier, and the other seeds a saved carrier position that today's
 * list does not reach.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.util.SharedPreferencesUtil;

import org.junit.Test;

public class PlanConfigureFragmentTest extends AppTest {

    /**
     * Expects a signed-in landing activity and returns the launched configuration activity.
     */
    private static Activity configureMedical(LandingActivity landing) {
        openFeature(landing, "plan_info");
        landing.findViewById(R.id.medical_rl).performClick();
        return launch(nextStarted(landing));
    }

    /** Until a carrier is picked, the plan field and the summary ask for one; picking it opens the plan field again. */
    @Test
    public void planWaitsForACarrier() {
        Activity configure = configureMedical(signedIn("alex.morgan@example.com", "123456", LandingActivity.class));
        // The provider field is tapped but no carrier is chosen, so the summary button still
        // raises select_carrier.
        configure.findViewById(R.id.planinfo_select_provider_et_provider).performClick();
        configure.findViewById(R.id.planinfo_findsummary).performClick();
        assertEquals(configure.getString(R.string.select_carrier), alertText());
        confirmAlert();

        configure.findViewById(R.id.planinfo_select_plan_et_plan).performClick();
        assertEquals(configure.getString(R.string.choose_your_carrier), alertText());
        confirmAlert();
        ListView carriers = configure.findViewById(R.id.planinfo_select_providerlist);
        // Clicking the adapter's view for position 0 simulates picking the first carrier, with 0
        // passed as both position and id.
        carriers.performItemClick(carriers.getAdapter().getView(0, null, carriers), 0, 0);
        // Both the plan field and its icon must become clickable again once a carrier is picked.
        assertTrue(configure.findViewById(R.id.planinfo_select_plan_et_plan).isClickable());
        assertTrue(configure.findViewById(R.id.planinfo_select_plan_iv).isClickable());
    }

    /** A saved carrier position past the end of today's carrier list leaves the prompts. */
    @Test
    public void savedCarrierNoLongerListedLeavesThePrompts() {
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        // Both keys end in Medical, the card type, so they seed a saved medical plan, id 109 under
        // an old carrier, before the screen opens.
        SharedPreferencesUtil.getInstance().setStringValue("selected_plan_summary_prefsMedical",
                "{\"Medical\":{\"plan_info_plan_id\":\"109\",\"plan_info_plan_name\":\"Old plan\",\"plan_info_provider_name\":\"Old carrier\"}}");
        // Saved position 1 lies past the end of today's carrier list, so the carrier field must
        // keep its text_carrier_selection prompt.
        SharedPreferencesUtil.getInstance().setIntValue("provider_adapter_positionMedical", 1);
        Activity configure = configureMedical(landing);
        assertEquals(configure.getString(R.string.text_carrier_selection), textOf(configure, R.id.planinfo_select_provider_et_provider));
    }
}
