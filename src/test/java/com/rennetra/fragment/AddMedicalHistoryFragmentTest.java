/*
 * Checks the medical-history form. An empty name, age or weight is refused one at a time with a
 * toast and no request. A record opened with prefilled extras keeps its blood group when it is
 * saved unchanged.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.MedicalHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddMedicalHistoryFragmentTest extends AppTest {

    @Test
    public void historyWithoutNameAgeOrWeightIsRefused() {
        signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        Activity add = launch(MedicalHistoryActivity.class);
        add.findViewById(R.id.tv_es_medical_history_save).performClick();
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_es_medical_history_name, "Alex Morgan");
        add.findViewById(R.id.tv_es_medical_history_save).performClick();
        assertEquals("Please enter your age.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_es_medical_history_age, "38");
        add.findViewById(R.id.tv_es_medical_history_save).performClick();
        assertEquals("Please enter your weight.", ShadowToast.getTextOfLatestToast());
        // No alert appears here, unlike the successful save below, which the test waits on through
        // its alert.
        assertNull(alertText());
    }

    @Test
    public void savedBloodGroupIsKeptOnSave() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        // The extras fill the form as an existing record, so a save with no edits sends back the
        // stored values.
        Activity add = launch(new Intent(landing, MedicalHistoryActivity.class).putExtra("user_name", "Alex Morgan")
                .putExtra("user_age", "39").putExtra("user_weight", "170").putExtra("user_blood_group", "B+"));
        add.findViewById(R.id.tv_es_medical_history_save).performClick();
        waitFor("saved", () -> alertText() != null);
        // Reads the first stored medical-history entry on the server to confirm that the blood
        // group came through.
        assertEquals("B+", member("alex.morgan@example.com").getAsJsonArray("medical_history").get(0)
                .getAsJsonObject().get("blood_group").getAsString());
    }
}
