/*
 * Runs three searches on one RxSearchActivity: an empty name, an unknown name, and a name searched
 * after the drugs data is removed, each answered by its own dialog.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.rennetra.R;
import com.rennetra.activity.RxSearchActivity;
import com.rennetra.jobs.FeatureTest;

import org.junit.Test;

public class RxDrugSearchFragmentTest extends FeatureTest {

    @Test
    public void emptyNameUnknownDrugAndServerErrorEachSayWhy() {
        RxSearchActivity search = launch(RxSearchActivity.class);
        search.findViewById(R.id.rx_search_btn).performClick();
        // The empty-name dialog is asserted at once, with no wait.
        assertEquals("Enter a drug name", dialogText());

        type(search, R.id.rx_search_et, "zzzz");
        search.findViewById(R.id.rx_search_btn).performClick();
        waitFor("the answer", () -> dialogText().startsWith("No drug"));
        // An unknown drug must leave the result list empty.
        assertEquals(0, ((ListView) search.findViewById(R.id.rx_search_lv)).getAdapter().getCount());

        // The drugs data is removed only here, so the unknown-drug search still got a normal
        // answer.
        server.data().remove("drugs");   // the price service fails: HTTP 500
        type(search, R.id.rx_search_et, "lipitor");
        search.findViewById(R.id.rx_search_btn).performClick();
        waitFor("the error", () -> dialogText().equals("An unknown error occurred. Please try again."));
    }
}
