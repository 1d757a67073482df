/*
 * Tests the medical history screens against the test server's member data. The first test empties
 * the first member's history, adds an entry from the emergency services screen, views it, edits
 * the weight, and checks both the screen and the server's stored record. The second shows that an
 * expired session keeps the edit screen open until its alert is confirmed, after which it finishes
 * without an OK result. The third only checks that the view screen shows the server's blood group.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.EditMedicalHistoryActivity;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.ViewMedicalHistoryActivity;
import com.rennetra.util.SharedPreferencesUtil;

import org.junit.Test;

/** Job 14: add, view and edit the medical history from emergency services in the side menu. */
public class MedicalHistoryJobTest extends AppTest {

    @Test
    public void addThenEditMedicalHistory() {
        // The change is made while holding the server's lock, so it cannot interleave with other
        // code that also synchronizes on the server.
        synchronized (server) {
            server.data().getAsJsonArray("members").get(0).getAsJsonObject().add("medical_history", new JsonArray());
        }
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, "emergency_services");
        // A non-empty first contact id is taken as the sign that the emergency details have loaded
        // before the medical history row is tapped.
        waitFor("emergency details", () -> !SharedPreferencesUtil.getInstance().getStringValue("first_contact_id", "").isEmpty());
        landing.findViewById(R.id.rl_es_medical_history).performClick();
        Activity add = launch(nextStarted(landing));
        type(add, R.id.et_es_medical_history_name, "Alex Morgan");
        type(add, R.id.et_es_medical_history_age, "39");
        type(add, R.id.et_es_medical_history_weight, "170");
        add.findViewById(R.id.tv_es_medical_history_save).performClick();
        waitFor("saved", () -> member("alex.morgan@example.com").getAsJsonArray("medical_history").size() == 1);
        // The stored age reaching 39 marks that the save has finished and its alert is up, before
        // that alert is confirmed.
        waitFor("success alert", () -> SharedPreferencesUtil.getInstance().getStringValue("user_age", "").equals("39"));
        confirmAlert();

        Activity view = launch(nextStarted(add));
        waitFor("history shown", () -> textOf(view, R.id.tv_es_medical_history_weight_value).equals("170"));
        view.findViewById(R.id.tv_es_medical_history_edit).performClick();
        Intent editIntent = nextStarted(view);
        Activity edit = launch(editIntent);
        type(edit, R.id.et_es_medical_history_weight, "160");
        edit.findViewById(R.id.tv_es_medical_history_save).performClick();
        waitFor("edit saved", edit::isFinishing);
        waitFor("saved values stored", () -> SharedPreferencesUtil.getInstance().getStringValue("user_weight", "").equals("160"));
        // The edit screen's result is handed back to the view screen by hand because no real
        // activity stack runs here; only then does the view show the new weight.
        shadowOf(view).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        assertEquals("160", textOf(view, R.id.tv_es_medical_history_weight_value));
        JsonObject stored = member("alex.morgan@example.com").getAsJsonArray("medical_history").get(0).getAsJsonObject();
        assertEquals("160", stored.get("weight").getAsString());
        // Age keeps its added value of 39, showing that the edit changed only the weight.
        assertEquals("39", stored.get("age").getAsString());
    }

    @Test
    public void expiredSessionKeepsTheEditScreenUntilConfirmed() throws Exception {
        signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        Activity edit = launch(EditMedicalHistoryActivity.class);
        expireSessions();
        type(edit, R.id.et_es_medical_history_name, "Alex Morgan");
        type(edit, R.id.et_es_medical_history_age, "39");
        type(edit, R.id.et_es_medical_history_weight, "160");
        edit.findViewById(R.id.tv_es_medical_history_save).performClick();
        waitFor("session alert", () -> alertText() != null);
        // The screen stays open while the alert shows and finishes only after the alert is
        // confirmed.
        assertFalse(edit.isFinishing());
        confirmAlert();
        assertTrue(edit.isFinishing());
        // The result code is only required to differ from OK, so no successful save is reported
        // back to the caller.
        assertNotEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void viewShowsTheServersHistory() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        Activity view = launch(new Intent(landing, ViewMedicalHistoryActivity.class));
        waitFor("the server's history", () -> textOf(view, R.id.tv_medical_history_blood_group_value).equals("O+"));
    }
}
