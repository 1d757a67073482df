package com.rennetra.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.rennetra.AppTest;

import org.junit.Test;

public class EditEmergencyContactsActivityTest extends AppTest {

    /** Back leaves the edit screen for the list that opened it, rather than showing a second list. */
    @Test
    public void backClosesTheEditScreen() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        Activity edit = launch(new Intent(landing, EditEmergencyContactsActivity.class).putExtra("position", 1));
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }
}
