/*
 * Drives emergency contacts from the signed-in landing screen: it adds a second contact, edits it,
 * deletes the first, and then checks the member's stored contacts through member(). The second
 * test expires the sessions before saving an edit. The edit screen must stay open behind the
 * session alert until the alert is confirmed, and must then finish without RESULT_OK. Screens are
 * chained by launching each next started intent, so every click that opens a screen is followed by
 * launching what it started.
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
import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.EditEmergencyContactsActivity;
import com.rennetra.activity.LandingActivity;
import com.rennetra.util.SharedPreferencesUtil;

import org.junit.Test;

/** Job 13: view, add, edit and delete emergency contacts from emergency services in the side menu. */
public class EmergencyContactsJobTest extends AppTest {

    @Test
    public void addEditAndDeleteContacts() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, "emergency_services");
        // The contacts row is tapped only once first_contact_id is stored in shared preferences,
        // after the emergency details have loaded.
        waitFor("emergency details", () -> !SharedPreferencesUtil.getInstance().getStringValue("first_contact_id", "").isEmpty());
        landing.findViewById(R.id.rl_es_contacts).performClick();
        Activity list = launch(nextStarted(landing));

        list.findViewById(R.id.iv_add_btn).performClick();
        Activity add = launch(nextStarted(list));
        type(add, R.id.et_es_contacts_name, "Pat Doe");
        type(add, R.id.et_es_contacts_mobile, "4155550199");
        add.findViewById(R.id.tv_es_contact_save).performClick();
        Activity list2 = launch(nextStarted(add));
        // The new contact takes the second slot (name1), while the existing Sam Morgan stays
        // first.
        waitFor("new contact listed", () -> textOf(list2, R.id.tv_es_contacts_name1).equals("Pat Doe"));
        assertEquals("Sam Morgan", textOf(list2, R.id.tv_es_contacts_name));

        list2.findViewById(R.id.edit1).performClick();
        Intent editIntent = nextStarted(list2);
        Activity edit = launch(editIntent);
        assertEquals("Pat Doe", textOf(edit, R.id.et_es_contacts_name));
        type(edit, R.id.et_es_contacts_name, "Pat Smith");
        edit.findViewById(R.id.tv_es_contact_save).performClick();
        // Both the finish and the stored second_contact_name are awaited before the result is
        // handed back.
        waitFor("edit saved", edit::isFinishing);
        waitFor("saved values stored", () -> SharedPreferencesUtil.getInstance().getStringValue("second_contact_name", "").equals("Pat Smith"));
        // The edit screen's result code is delivered to the list by hand, and the assertion that
        // follows expects the second row to show the new name.
        shadowOf(list2).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        assertEquals("Pat Smith", textOf(list2, R.id.tv_es_contacts_name1));

        // Deleting the first contact, once confirmed, moves Pat Smith into the first slot. The
        // server then holds one entry, whose mobile reads 415-555-0199 for the 4155550199 that was
        // typed.
        list2.findViewById(R.id.delete).performClick();
        confirmAlert();
        assertEquals("Pat Smith", textOf(list2, R.id.tv_es_contacts_name));
        waitFor("deleted on the server", () -> member("alex.morgan@example.com").getAsJsonArray("emergency_contacts").size() == 1);
        JsonArray left = member("alex.morgan@example.com").getAsJsonArray("emergency_contacts");
        assertEquals("Pat Smith", left.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("415-555-0199", left.get(0).getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void expiredSessionKeepsTheEditScreenUntilConfirmed() throws Exception {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        // The editor is opened directly with a position extra, skipping the list.
        Activity edit = launch(new Intent(landing, EditEmergencyContactsActivity.class).putExtra("position", 1));
        expireSessions();
        type(edit, R.id.et_es_contacts_name, "Pat Smith");
        type(edit, R.id.et_es_contacts_mobile, "4155550199");
        edit.findViewById(R.id.tv_es_contact_save).performClick();
        // Saving with expired sessions brings up an alert. The screen must not be finishing until
        // the alert is confirmed.
        waitFor("session alert", () -> alertText() != null);
        assertFalse(edit.isFinishing());
        confirmAlert();
        assertTrue(edit.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }
}
