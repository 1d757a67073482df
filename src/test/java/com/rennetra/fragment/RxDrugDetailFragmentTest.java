package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rennetra.activity.RxDetailActivity;
import com.rennetra.jobs.FeatureTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RxDrugDetailFragmentTest extends FeatureTest {

    @Test
    public void serverErrorTellsTheUserAndClosesTheComparison() {
        server.data().remove("drugs");   // the price service fails: HTTP 500
        RxDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(), RxDetailActivity.class)
                .putExtra("drug_name", "lipitor"));
        assertEquals("An unknown error occurred. Please try again.", dialogText());
        confirmDialog();
        assertTrue(detail.isFinishing());
    }
}
