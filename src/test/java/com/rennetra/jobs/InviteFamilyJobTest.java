/*
 * Runs the invite family job from the side menu. The list shows the existing family member, and an
 * invite for Kim Morgan appears in the second row and records an e-mail to her. An edit renames
 * her, and removing the first member leaves her alone, both in the list and in the member's family
 * on the server. The second test saves an edit with expired sessions and checks that the screen
 * stays open until the session alert is confirmed.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.EditInviteFamilyContactsActivity;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;

/** Job 15: invite, edit and remove family members from invite family in the side menu. */
public class InviteFamilyJobTest extends AppTest {

    @Test
    public void inviteEditAndRemoveFamilyMember() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, "invite_family");
        // The list's views are read from the landing activity itself, which hosts the invite
        // family screen.
        waitFor("family listed", () -> textOf(landing, R.id.iv_if_email_text_1).equals("sam.morgan@example.com"));

        landing.findViewById(R.id.iv_add_btn).performClick();
        Activity add = launch(nextStarted(landing));
        type(add, R.id.if_first_name_value, "Kim");
        type(add, R.id.if_last_name_value, "Morgan");
        type(add, R.id.if_email_value, "kim.morgan@example.com");
        add.findViewById(R.id.if_invite_family_details_save).performClick();
        Activity list = launch(nextStarted(add));
        waitFor("invitee listed", () -> textOf(list, R.id.iv_if_email_text_2).equals("kim.morgan@example.com"));
        // server.lastEmail is checked with no wait once the row shows, so the invite mail must
        // already be recorded by then.
        assertNotNull(server.lastEmail("kim.morgan@example.com"));

        list.findViewById(R.id.iv_if_ede_image_2).performClick();
        Activity edit = launch(nextStarted(list));
        type(edit, R.id.if_first_name_value, "Kimberly");
        edit.findViewById(R.id.if_invite_family_details_save).performClick();
        Activity list2 = launch(nextStarted(edit));
        waitFor("edit listed", () -> textOf(list2, R.id.iv_if_first_name_text_2).equals("Kimberly"));

        list2.findViewById(R.id.iv_if_edd_image_1).performClick();
        confirmAlert();
        // After row 1 is removed, Kimberly moves up into the first row.
        waitFor("removal listed", () -> textOf(list2, R.id.iv_if_first_name_text_1).equals("Kimberly"));
        JsonArray family = member("alex.morgan@example.com").getAsJsonArray("family");
        assertEquals(1, family.size());
        assertEquals("kim.morgan@example.com", family.get(0).getAsJsonObject().get("email").getAsString());
    }

    @Test
    public void expiredSessionKeepsTheEditScreenUntilConfirmed() throws Exception {
        signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        // The editor is launched with no extras.
        Activity edit = launch(EditInviteFamilyContactsActivity.class);
        expireSessions();
        type(edit, R.id.if_first_name_value, "Sam");
        type(edit, R.id.if_last_name_value, "Morgan");
        type(edit, R.id.if_email_value, "sam.morgan@example.com");
        edit.findViewById(R.id.if_invite_family_details_save).performClick();
        waitFor("session alert", () -> alertText() != null);
        assertFalse(edit.isFinishing());
        confirmAlert();
        assertTrue(edit.isFinishing());
    }
}
