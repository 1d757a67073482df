package com.rennetra.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennetra.AppTest;

import org.junit.Test;

public class InCaseOfEmergecnyActivityTest extends AppTest {

    @Test
    public void nothingStoredShowsNotFoundAndCloses() {
        Activity landing = landing();
        synchronized (server) {
            JsonObject alex = server.data().getAsJsonArray("members").get(0).getAsJsonObject();
            alex.add("emergency_contacts", new JsonArray());
            alex.add("medical_history", new JsonArray());
        }
        Activity ice = launch(new Intent(landing, InCaseOfEmergecnyActivity.class).putExtra("lockScreen", true));
        waitFor("not found alert", () -> alertMessage() != null);
        assertEquals("No emergency contacts or medical history found.", alertMessage());
        confirmAlert();
        waitFor("closed", ice::isFinishing);
    }

    @Test
    public void expiredSessionCloses() throws Exception {
        Activity landing = landing();
        expireSessions();
        Activity ice = launch(new Intent(landing, InCaseOfEmergecnyActivity.class).putExtra("lockScreen", true));
        waitFor("session alert", () -> "Your session has expired. Please sign in again.".equals(alertMessage()));
        confirmAlert();
        waitFor("closed", ice::isFinishing);
    }
}
