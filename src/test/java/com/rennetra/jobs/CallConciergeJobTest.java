/*
 * Checks job 16 for the first member: call_a_conceirge and call_for_help each load contact rows,
 * and the bottom sheet's rows start a dial, an e-mail send or an SMS intent. sheet waits for the
 * expected number of rows, then opens the sheet. tap finds a row by its label and returns the next
 * started intent. CALL_PHONE is granted first so that the Call row can start its intent.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;

/** Job 16: call a concierge and call for help start a call, e-mail or SMS from the chosen row. */
public class CallConciergeJobTest extends AppTest {

    @Test
    public void conciergeRowsStartCallEmailAndSms() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        shadowOf(landing.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openFeature(landing, "call_a_conceirge");
        // Four rows, one more than the help line, which has no SMS number.
        RecyclerView rows = sheet(landing, 4);
        assertEquals("Acme Health Concierge", textOf(landing, R.id.tv_call_concierge_title));

        assertEquals("tel:18005550101", tap(landing, rows, "Call").getDataString());
        Intent email = tap(landing, rows, "Email");
        // The e-mail row uses ACTION_SEND with the address as a one-element EXTRA_EMAIL array.
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"concierge@acme.example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("sms:18005550102", tap(landing, rows, "Text").getDataString());
    }

    @Test
    public void callForHelpRowsUseTheHelpLine() {
        Activity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        shadowOf(landing.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        openFeature(landing, "call_for_help");
        // The help line has no SMS number: Call, Email and Cancel.
        RecyclerView rows = sheet(landing, 3);
        assertEquals("tel:18005550111", tap(landing, rows, "Call").getDataString());
        assertArrayEquals(new String[]{"help@acme.example.com"}, tap(landing, rows, "Email").getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** Waits for the server's rows and opens the bottom sheet. */
    private static RecyclerView sheet(Activity activity, int rows) {
        // The RecyclerView can be absent until the rows arrive, so && checks that it exists before
        // its child count is read.
        waitFor("contact rows", () -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() == rows);
        // Both features open the sheet from btn_call_for_help.
        activity.findViewById(R.id.btn_call_for_help).performClick();
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * The label must match exactly, and only the first matching row is clicked. No match throws an
     * AssertionError naming the label instead of returning null.
     */
    private static Intent tap(Activity activity, RecyclerView rows, String label) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.textView)).getText().toString().equals(label)) {
                rows.getChildAt(i).performClick();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + label);
    }
}
