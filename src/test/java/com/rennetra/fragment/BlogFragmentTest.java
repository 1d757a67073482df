/*
 * Checks the blog list opened from the dashboard menu. Posts arrive ten at a time, and scrolling
 * to the last row loads the next page once. An empty blog list ends in a dialog that closes the
 * blog screen but not the dashboard.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rennetra.R;
import com.rennetra.activity.BlogActivity;
import com.rennetra.activity.LandingActivity;
import com.rennetra.jobs.FeatureTest;
import com.rennetra.model.BlogModel;

import org.junit.Test;

public class BlogFragmentTest extends FeatureTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnce() {
        JsonArray blogs = server.data().getAsJsonArray("blogs");
        // Pads the server's posts up to 14, numbering from the current size; with 14 or more
        // already present, the loop adds none.
        for (int i = blogs.size() + 1; i <= 14; i++) {
            JsonObject post = new JsonObject();
            post.addProperty("title", "Post " + i);
            post.addProperty("link", "https://blog.example.com/" + i);
            blogs.add(post);
        }
        LandingActivity landing = landing();
        openMenu(landing, "blog");
        ListView list = launch(nextStarted(landing)).findViewById(R.id.blog_lv);
        waitFor("the first page", () -> list.getAdapter().getCount() > 0);
        assertEquals(10, list.getAdapter().getCount());
        // Selecting row 9, the last row of the first page, is what asks for more.
        list.setSelection(9);
        waitFor("the next page", () -> list.getAdapter().getCount() > 10);
        assertEquals(14, list.getAdapter().getCount());
        for (int i = 0; i < 14; i++) {
            assertEquals(blogs.get(i).getAsJsonObject().get("title").getAsString(),
                    ((BlogModel.Blogs) list.getAdapter().getItem(i)).getTitle());
        }
        // At the end of all 14 posts, another request shows the unavailable dialog and adds no
        // rows.
        list.setSelection(13);
        assertEquals("Blogs are unavailable right now. Please try again later.", dialogText());
        assertEquals(14, list.getAdapter().getCount());
    }

    @Test
    public void noBlogsSaysSoAndOkLeavesTheBlogForTheDashboard() {
        server.data().add("blogs", new JsonArray());
        LandingActivity landing = landing();
        openMenu(landing, "blog");
        BlogActivity blog = launch(nextStarted(landing));
        assertEquals("No blogs found.", dialogText());
        confirmDialog();
        assertTrue(blog.isFinishing());
        assertFalse(landing.isFinishing());
    }
}
