/*
 * Checks job 9: a member whose server data holds a universal_id_card lands on
 * NewBenefitsCardActivity after sign-in and sees the card as an expandable list. groupText and
 * texts ask the adapter for fresh views, so they read a header or an entry's rows whether or not
 * the group is expanded. The second test adds two client entries to the second server member
 * before sign-in, one with a broker logo at another URL and one with none.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.NewBenefitsCardActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 9: the benefits card, the dashboard of a "uid" member, shows the server's card. */
public class BenefitsCardJobTest extends AppTest {

    @Test
    public void uidMemberSeesTheCardAfterSignIn() {
        // signedIn returns the card activity itself, so no landing screen is opened here.
        Activity card = signedIn("jamie.lee@example.com", "654321", NewBenefitsCardActivity.class);
        ExpandableListView groups = card.findViewById(R.id.expandableListView_Parent);
        waitFor("the card groups", () -> groups.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // There are three groups: the client, Globex, first, then Medical and Vision.
        assertEquals(3, adapter.getGroupCount());
        assertEquals("Globex", groupText(groups, 0));
        assertEquals("Medical", groupText(groups, 1));
        assertEquals("Vision", groupText(groups, 2));

        // Child 0 of group 0 is the broker entry; its logo must be visible and its rows must
        // include the contact lines.
        View broker = adapter.getChildView(0, 0, true, null, groups);
        assertEquals(View.VISIBLE, broker.findViewById(R.id.iv_client_logo).getVisibility());
        assertTrue(texts(broker).containsAll(List.of("Globex Benefits Team", "100 Main St, Springfield",
                "benefits@globex.example.com")));
        // List equality also checks order and count, so exactly these five rows must appear in
        // this order.
        assertEquals(List.of("Cigna", "GX-1001", "18005550300", "https://www.example.com/cigna", "Open access plus"),
                texts(adapter.getChildView(1, 0, true, null, groups)));
    }

    /** A broker logo outside the upload path still shows; an entry without a logo shows none. */
    @Test
    public void brokerEntriesWithOtherOrNoLogo() {
        synchronized (server) {
            JsonArray clients = server.data().getAsJsonArray("members").get(1).getAsJsonObject()
                    .getAsJsonObject("universal_id_card").getAsJsonArray("clients");
            // other copies the first client with only broker_logo changed, and none copies other
            // without the key, so the three entries differ only in their logo.
            JsonObject other = clients.get(0).getAsJsonObject().deepCopy();
            other.addProperty("broker_logo", "https://img.example.com/broker.png");
            JsonObject none = other.deepCopy();
            none.remove("broker_logo");
            clients.add(other);
            clients.add(none);
        }
        // Sign-in comes after the edit, so the card request sees all three clients.
        Activity card = signedIn("jamie.lee@example.com", "654321", NewBenefitsCardActivity.class);
        ExpandableListView groups = card.findViewById(R.id.expandableListView_Parent);
        waitFor("the card groups", () -> groups.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        // The first child view is passed as convertView to the next two calls. The adapter must
        // therefore set the logo's visibility on a reused view: VISIBLE for entry 1 and GONE for
        // entry 2.
        View row = adapter.getChildView(0, 0, false, null, groups);
        assertEquals(View.VISIBLE, adapter.getChildView(0, 1, false, row, groups).findViewById(R.id.iv_client_logo).getVisibility());
        assertEquals(View.GONE, adapter.getChildView(0, 2, true, row, groups).findViewById(R.id.iv_client_logo).getVisibility());
    }

    /**
     * Builds a fresh collapsed group view with no view to reuse and reads its header text.
     */
    static String groupText(ExpandableListView groups, int group) {
        View v = groups.getExpandableListAdapter().getGroupView(group, false, null, groups);
        return ((TextView) v.findViewById(R.id.header_text_view)).getText().toString();
    }

    /** The rows of a card entry, as shown. */
    static List<String> texts(View child) {
        // Each child of the grid is one row whose column_text_view holds its text, and the list
        // keeps the grid's order.
        ViewGroup rows = child.findViewById(R.id.details_grid_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.column_text_view)).getText().toString());
        }
        return out;
    }
}
