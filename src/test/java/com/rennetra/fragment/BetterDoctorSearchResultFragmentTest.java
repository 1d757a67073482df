/*
 * Checks the doctor results screen against the server's doctor data. An empty match and a failing
 * directory both end in a dialog whose confirmation closes the screen. List rows reused through
 * the adapter show only the specialty, city and distance of the doctor they are bound to.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.rennetra.R;
import com.rennetra.activity.BetterDoctorSearchResultActivity;
import com.rennetra.jobs.FeatureTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class BetterDoctorSearchResultFragmentTest extends FeatureTest {

    /** The results screen as the search form opens it, for the given specialty. */
    private static BetterDoctorSearchResultActivity results(String specialty) {
        Bundle urlBundle = new Bundle();
        // preUrl ends right after skip= and postUrl starts with the next parameter, in the form
        // the search screen passes them.
        urlBundle.putString("preUrl", "https://api.betterdoctor.com/2016-03-01/doctors?specialty_uid=" + specialty + "&skip=");
        urlBundle.putString("postUrl", "&limit=20&user_key=key");
        return launch(new Intent(RuntimeEnvironment.getApplication(), BetterDoctorSearchResultActivity.class)
                .putExtra("urlBundle", urlBundle));
    }

    @Test
    public void noMatchAndServerErrorTellTheUserAndCloseTheResults() {
        // The seeded directory has no doctor for this specialty.
        BetterDoctorSearchResultActivity none = results("pediatrician");
        assertEquals("No doctor found. Please change your search.", dialogText());
        confirmDialog();
        assertTrue(none.isFinishing());

        server.data().remove("doctors");   // the directory fails: HTTP 500
        BetterDoctorSearchResultActivity failed = results("primary-care");
        assertEquals("Something went wrong. Please try again.", dialogText());
        confirmDialog();
        assertTrue(failed.isFinishing());
    }

    /** A reused row keeps no specialty, city or distance of the doctor it showed before. */
    @Test
    public void reusedRowShowsOnlyItsOwnDoctor() {
        JsonArray doctors = server.data().getAsJsonArray("doctors");
        doctors.get(1).getAsJsonObject().add("specialties", new JsonArray());
        doctors.get(2).getAsJsonObject().add("practices", new JsonArray());
        // An empty specialty is used so that the seeded doctors, including the two just stripped,
        // come back.
        ListView list = results("").findViewById(R.id.betterdoctor_lv);
        waitFor("the doctors", () -> list.getChildCount() > 0);
        ListAdapter adapter = list.getAdapter();
        // One row is created once and passed back as the convertView for each later position, the
        // way a scrolling list recycles it.
        View row = adapter.getView(0, null, list);
        // Position 1 shows all three fields blank, so no text from position 0 may remain.
        assertEquals(List.of("", "", ""), texts(adapter.getView(1, row, list)));
        // Binding position 0 again refills the row, so the next check starts from a full row.
        adapter.getView(0, row, list);
        // Without a practice the dentist sorts last.
        assertEquals(List.of("Dentist", "", ""), texts(adapter.getView(3, row, list)));
    }

    private static List<String> texts(View row) {
        return List.of(((TextView) row.findViewById(R.id.doctor_specialities_tv)).getText().toString(),
                ((TextView) row.findViewById(R.id.address_city_state_tv)).getText().toString(),
                ((TextView) row.findViewById(R.id.location_tv)).getText().toString());
    }
}
