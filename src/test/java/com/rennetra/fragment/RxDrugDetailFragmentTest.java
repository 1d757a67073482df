/*
 * Tests RxDetailActivity launched directly with a drug_name extra, against server data whose drugs
 * array backs the price service. Removing the array makes the service fail, which must end in the
 * unknown-error dialog and a finishing activity. Copying the first drug under a name with an
 * ampersand checks that such a name still finds its prices.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennetra.R;
import com.rennetra.activity.RxDetailActivity;
import com.rennetra.jobs.FeatureTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RxDrugDetailFragmentTest extends FeatureTest {

    @Test
    public void serverErrorTellsTheUserAndClosesTheComparison() {
        server.data().remove("drugs");   // the price service fails: HTTP 500
        RxDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), RxDetailActivity.class)
                .putExtra("drug_name", "lipitor"));
        // The assertion runs right after launch returns, so the dialog is expected to be showing
        // by then without a wait.
        assertEquals("An unknown error occurred. Please try again.", dialogText());
        confirmDialog();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void nameWithAnAmpersandGetsItsPrices() {
        // deepCopy leaves the original drug unchanged. The copy keeps the first drug's other data,
        // so Costco is still expected as the first pharmacy shown.
        JsonObject drug = server.data().getAsJsonArray("drugs").get(0).getAsJsonObject().deepCopy();
        drug.addProperty("name", "tylenol & codeine");
        server.data().getAsJsonArray("drugs").add(drug);
        RxDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), RxDetailActivity.class)
                .putExtra("drug_name", "tylenol & codeine"));
        TextView cheapest = detail.findViewById(R.id.rx_drugdetail_pharmacyname1_tv);
        waitFor("the prices", () -> cheapest.getText().length() > 0);
        assertEquals("Costco", cheapest.getText().toString());
    }
}
