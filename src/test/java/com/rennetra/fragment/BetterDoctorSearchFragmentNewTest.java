package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
        for (Intent started; (started = shadowOf(search).getNextStartedActivity()) != null; ) {
            assertNotEquals(BetterDoctorSearchResultActivity.class.getName(), started.getComponent() == null ? null
                    : started.getComponent().getClassName());
        }
    }
}
