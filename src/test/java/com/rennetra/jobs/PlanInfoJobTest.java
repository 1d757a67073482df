/*
 * Walks through plan info from the side menu. summaryOfFirstPlan opens the medical configure
 * screen, picks the first carrier and the first plan, and launches the summary screen they lead
 * to. The first test checks the summary rows, the network toggle, and the detail list shown in the
 * same activity. The second seeds saved plan choices that lack fields and checks that both lists
 * still load. pick and text are small view helpers used by both tests.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.model.NetworkInfoModel;
import com.rennetra.util.SharedPreferencesUtil;

import org.junit.Test;

/** Job 8: plan info from the side menu, carrier and plan pick, summary and detail from the server. */
public class PlanInfoJobTest extends AppTest {

    @Test
    public void summaryAndDetailShowTheChosenPlan() {
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        Activity summary = summaryOfFirstPlan(landing);

        ListView rows = summary.findViewById(R.id.summaryplaninfo_lv);
        // The rows arrive after the server replies, so the count is waited on before any item is
        // read.
        waitFor("the plan summary", () -> rows.getCount() > 0);
        assertEquals("Aetna Choice PPO", text(summary, R.id.summaryplaninfo_providerandplan));
        assertEquals("$500", ((NetworkInfoModel) rows.getItemAtPosition(0)).getValue());
        assertEquals("$20 copay", ((NetworkInfoModel) rows.getItemAtPosition(1)).getValue());

        summary.findViewById(R.id.summaryplaninfo_inout_network_iv).performClick();
        // The network toggle changes the rows' values in place, so row 0 now holds the other
        // network's value.
        assertEquals("$1,500", ((NetworkInfoModel) rows.getItemAtPosition(0)).getValue());

        summary.findViewById(R.id.summaryplaninfo_detail_btn).performClick();
        // The detail list is looked up on the summary activity itself; until it is added the
        // lookup gives null, which is why null is checked before the cast.
        waitFor("the plan detail", () -> summary.findViewById(R.id.detailplaninfo_lv) != null
                && ((ListView) summary.findViewById(R.id.detailplaninfo_lv)).getCount() == 2);
        ListView detail = summary.findViewById(R.id.detailplaninfo_lv);
        assertEquals("Aetna | Aetna Choice PPO", text(summary, R.id.detailplaninfo_providerandplan));
        assertEquals("$40 copay", ((NetworkInfoModel) detail.getItemAtPosition(0)).getValue());
        assertEquals("$150 copay", ((NetworkInfoModel) detail.getItemAtPosition(1)).getValue());
    }

    /** Saved choices lacking a field (a null is dropped on saving) still load the summary and its detail. */
    @Test
    public void savedChoicesLackingAFieldStillLoad() {
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        // The saved summary choice, stored under a key ending in Medical, has a plan and provider
        // name but no plan id.
        SharedPreferencesUtil.getInstance().setStringValue("selected_plan_summary_prefsMedical",
                "{\"Medical\":{\"plan_info_plan_name\":\"Aetna Choice PPO\",\"plan_info_provider_name\":\"Aetna\"}}");
        // The saved detail choice has a plan id and name but no provider name.
        SharedPreferencesUtil.getInstance().setStringValue("selected_plan_detail_prefsMedical",
                "{\"Medical\":{\"plan_info_plan_id\":\"101\",\"plan_info_plan_name\":\"Aetna Choice PPO\"}}");
        Activity summary = summaryOfFirstPlan(landing);

        ListView rows = summary.findViewById(R.id.summaryplaninfo_lv);
        // Exactly two rows are expected, even though the saved choices lack fields.
        waitFor("the plan summary", () -> rows.getCount() == 2);
        summary.findViewById(R.id.summaryplaninfo_detail_btn).performClick();
        waitFor("the plan detail", () -> summary.findViewById(R.id.detailplaninfo_lv) != null
                && ((ListView) summary.findViewById(R.id.detailplaninfo_lv)).getCount() == 2);
    }

    /** Opens plan info's medical configure screen, picks the first carrier and plan, and opens their summary. */
    private static Activity summaryOfFirstPlan(LandingActivity landing) {
        openFeature(landing, "plan_info");
        landing.findViewById(R.id.medical_rl).performClick();
        Activity configure = launch(nextStarted(landing));
        configure.findViewById(R.id.planinfo_select_provider_et_provider).performClick();
        pick(configure, R.id.planinfo_select_providerlist, 0);
        configure.findViewById(R.id.planinfo_select_plan_et_plan).performClick();
        pick(configure, R.id.planinfo_select_planlist, 0);
        configure.findViewById(R.id.planinfo_findsummary).performClick();
        // The summary screen is taken straight from the intents the configure screen started.
        return launch(shadowOf(configure).getNextStartedActivity());
    }

    private static void pick(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // The row view is built from the adapter for the given position, so the click works even
        // when the list has laid out no children.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
