/*
 * Checks the add-contact form. Blank or invalid input is refused with a toast in a fixed order
 * (name, then any phone, then a valid phone), and the screen stays put. A save after the session
 * expires shows an alert that leads to the e-mail screen as a fresh task.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.AddEmergencyContactsActivity;
import com.rennetra.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddEmergencyContactsFragmentTest extends AppTest {

    @Test
    public void contactWithoutNameOrValidPhoneIsRefused() {
        signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        Activity add = launch(AddEmergencyContactsActivity.class);
        add.findViewById(R.id.tv_es_contact_save).performClick();
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_es_contacts_name, "Pat Doe");
        add.findViewById(R.id.tv_es_contact_save).performClick();
        assertEquals("Please enter at least one phone number.", ShadowToast.getTextOfLatestToast());
        // A three-digit number meets the any-phone requirement but fails the validity check.
        type(add, R.id.et_es_contacts_work, "555");
        add.findViewById(R.id.tv_es_contact_save).performClick();
        assertEquals("Please enter a valid phone number.", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void expiredSessionOnSaveLeadsToSignIn() throws Exception {
        signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        Activity add = launch(AddEmergencyContactsActivity.class);
        // Expiring before the fields are filled means only the save request meets the expired
        // session.
        expireSessions();
        type(add, R.id.et_es_contacts_name, "Pat Doe");
        type(add, R.id.et_es_contacts_mobile, "4155550199");
        add.findViewById(R.id.tv_es_contact_save).performClick();
        waitFor("session alert", () -> alertText() != null);
        assertEquals("Your session has expired. Please sign in again.", alertText());
        // The form stays open until the alert is confirmed.
        assertFalse(add.isFinishing());
        confirmAlert();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the flag checks that it is set, whatever other flags come with it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
