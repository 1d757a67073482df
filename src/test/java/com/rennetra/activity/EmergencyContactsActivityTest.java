/*
 * Signs in, opens the emergency contacts screen and waits until its first contact name shows the
 * stored contact.
 */
package com.rennetra.activity;

import android.app.Activity;

import com.rennetra.AppTest;
import com.rennetra.R;

import org.junit.Test;

public class EmergencyContactsActivityTest extends AppTest {

    @Test
    public void opensOnTheContactList() {
        signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        Activity contacts = launch(EmergencyContactsActivity.class);
        // The null check comes first because the list row may not exist yet.
        waitFor("the contact list", () -> contacts.findViewById(R.id.tv_es_contacts_name) != null
                && textOf(contacts, R.id.tv_es_contacts_name).equals("Sam Morgan"));
    }
}
