/*
 * Checks what emergency services shows for the signed-in member. The dashboard's third tile opens
 * it, and its contacts and medical history rows open screens filled from the member's data. The
 * in-case-of-emergency screen, started with lockScreen set, shows the member's name, blood group
 * and contact. Each check waits on the text first, because the screens fill after they open.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.activity.InCaseOfEmergecnyActivity;
import com.rennetra.util.SharedPreferencesUtil;

import org.junit.Test;

/** Job 12: emergency services shows the member's medical details and emergency contacts. */
public class EmergencyServicesJobTest extends AppTest {

    @Test
    public void dashboardTileShowsContactsAndMedicalHistory() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        assertEquals("Emergency Services", textOf(landing, R.id.place_holder_3_tv));
        // The tile's label is checked before the tap, so a reordered dashboard fails here rather
        // than on a wrong screen.
        landing.findViewById(R.id.place_holder_3_rl).performClick();
        Activity services = launch(nextStarted(landing));
        // The screen's last request stores the first contact's id.
        waitFor("emergency details", () -> !SharedPreferencesUtil.getInstance().getStringValue("first_contact_id", "").isEmpty());

        // The services screen stays current, so both rows are tapped on it, and each started
        // intent is launched on its own.
        services.findViewById(R.id.rl_es_contacts).performClick();
        Activity contacts = launch(nextStarted(services));
        waitFor("contact", () -> textOf(contacts, R.id.tv_es_contacts_name).equals("Sam Morgan"));
        assertEquals("6505550151", textOf(contacts, R.id.et_es_contacts_mobile_no));

        services.findViewById(R.id.rl_es_medical_history).performClick();
        Activity history = launch(nextStarted(services));
        waitFor("history", () -> textOf(history, R.id.tv_medical_history_blood_group_value).equals("O+"));
        assertEquals("Penicillin", textOf(history, R.id.tv_es_medical_history_allergies_value));
    }

    /** The screen the lock screen's button opens (LockActivity puts lockScreen=true). */
    @Test
    public void inCaseOfEmergencyShowsDetailsFromServer() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        // Launched directly with the extra, not through the lock screen.
        Activity ice = launch(new Intent(landing, InCaseOfEmergecnyActivity.class).putExtra("lockScreen", true));
        waitFor("details", () -> textOf(ice, R.id.user_name).equals("Alex Morgan"));
        assertEquals("O+", textOf(ice, R.id.user_bloodgrp));
        assertEquals("Sam Morgan", textOf(ice, R.id.em_contact_name));
        assertEquals("6505550150", textOf(ice, R.id.tv_home_no_value));
    }
}
