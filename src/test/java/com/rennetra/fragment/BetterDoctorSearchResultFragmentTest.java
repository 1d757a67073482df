package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.rennetra.activity.BetterDoctorSearchResultActivity;
import com.rennetra.jobs.FeatureTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BetterDoctorSearchResultFragmentTest extends FeatureTest {

    /** The results screen as the search form opens it, for the given specialty. */
    private static BetterDoctorSearchResultActivity results(String specialty) {
        Bundle urlBundle = new Bundle();
        urlBundle.putString("preUrl", "https://api.betterdoctor.com/2016-03-01/doctors?specialty_uid=" + specialty + "&skip=");
        urlBundle.putString("postUrl", "&limit=20&user_key=key");
        return launch(new Intent(RuntimeEnvironment.getApplication(), BetterDoctorSearchResultActivity.class)
                .putExtra("urlBundle", urlBundle));
    }

    @Test
    public void noMatchAndServerErrorTellTheUserAndCloseTheResults() {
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
}
