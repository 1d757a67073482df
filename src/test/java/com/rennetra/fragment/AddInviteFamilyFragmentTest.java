/*
 * Checks the invite-family form. Missing fields are refused one at a time, in the order first
 * name, last name, e-mail, valid e-mail, and no screen starts. An address the server rejects shows
 * the server's message, the form stays open and the member's family list is unchanged.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.AddInviteFamilyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddInviteFamilyFragmentTest extends AppTest {

    @Test
    public void incompleteInvitationIsRefused() {
        signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        Activity add = launch(AddInviteFamilyActivity.class);
        // Saving the empty form reports only the first missing field.
        add.findViewById(R.id.if_invite_family_details_save).performClick();
        assertEquals("Please enter the first name.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.if_first_name_value, "Kim");
        add.findViewById(R.id.if_invite_family_details_save).performClick();
        assertEquals("Please enter the last name.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.if_last_name_value, "Morgan");
        add.findViewById(R.id.if_invite_family_details_save).performClick();
        assertEquals("Please enter your e-mail address.", ShadowToast.getTextOfLatestToast());
        // An address without @ passes the empty check but fails the format check.
        type(add, R.id.if_email_value, "kim.morgan");
        add.findViewById(R.id.if_invite_family_details_save).performClick();
        assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /** The server refuses an address it already knows; its message shows and the form stays. */
    @Test
    public void serverRefusalShowsItsMessage() {
        signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        Activity add = launch(AddInviteFamilyActivity.class);
        type(add, R.id.if_first_name_value, "Sam");
        type(add, R.id.if_last_name_value, "Morgan");
        type(add, R.id.if_email_value, "sam.morgan@example.com");
        // The toast text comes from the server's answer, so the wait polls until it appears.
        add.findViewById(R.id.if_invite_family_details_save).performClick();
        waitFor("server answer", () -> "This email is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // The family list keeps its single entry, so the refused invitation was not stored.
        assertEquals(1, member("alex.morgan@example.com").getAsJsonArray("family").size());
    }
}
