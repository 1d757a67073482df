/*
 * Checks the doctor search form. Searching without a specialty shows a dialog and opens no
 * results. With an empty carrier list from the server, the popular specialties and carriers are
 * still listed in full.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.rennetra.R;
import com.rennetra.activity.BetterDoctorSearchActivity;
import com.rennetra.activity.BetterDoctorSearchResultActivity;
import com.rennetra.jobs.FeatureTest;

import org.junit.Test;

public class BetterDoctorSearchFragmentNewTest extends FeatureTest {

    @Test
    public void searchNeedsASpecialty() {
        BetterDoctorSearchActivity search = launch(BetterDoctorSearchActivity.class);
        search.findViewById(R.id.doctor_search_btn).performClick();
        assertEquals("Select a specialty", dialogText());
        // Drains every started intent, not just the latest, so no results screen can hide behind
        // another start; an intent without a component compares as null.
        for (Intent started; (started = shadowOf(search).getNextStartedActivity()) != null; ) {
            assertNotEquals(BetterDoctorSearchResultActivity.class.getName(), started.getComponent() == null ? null
                    : started.getComponent().getClassName());
        }
    }

    /** Before the full lists arrive, or when they are empty, every popular specialty and carrier is listed. */
    @Test
    public void popularListsKeepTheirLastRow() {
        server.data().add("insurances", new JsonArray());
        BetterDoctorSearchActivity search = launch(BetterDoctorSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.doctor_search_rv);
        assertEquals(9, list.getAdapter().getItemCount());   // header and 8 popular specialties
        // Picking the first specialty row, right after the header, switches the list to carriers.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(9, list.getAdapter().getItemCount());   // header and 8 popular carriers
    }
}
