/*
 * Drives the blog feature in one test. From the landing screen, the side menu's blog entry starts
 * the list screen, which fills from the test server. A click on its second row starts the detail
 * screen, and that screen's toolbar title and the URL its web view loaded must match the same
 * post.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BlogActivity;
import com.rennetra.activity.BlogDetailActivity;
import com.rennetra.activity.LandingActivity;

import org.junit.Test;

/** Job 19: the side menu's Blog lists the server's posts; a tapped post opens its page. */
public class Job19BlogTest extends FeatureTest {

    @Test
    public void listBlogsAndOpenOne() {
        LandingActivity landing = landing();
        openMenu(landing, "blog");
        BlogActivity blog = launch(nextStarted(landing));
        ListView blogs = blog.findViewById(R.id.blog_lv);
        // The rows appear only once the server's reply is bound, so the child count is waited on
        // before the adapter's count of four is read.
        waitFor("the blogs", () -> blogs.getChildCount() > 0);
        assertEquals(4, blogs.getAdapter().getCount());
        assertEquals("Understanding your deductible",
                ((TextView) blogs.getChildAt(1).findViewById(R.id.tv_blog_title)).getText().toString());
        // Position 1 is the row whose title was just checked, so the detail screen must carry that
        // same post.
        shadowOf(blogs).performItemClick(1);

        BlogDetailActivity detail = launch(nextStarted(blog));
        assertEquals("Understanding your deductible", ((TextView) detail.findViewById(R.id.toolbar_titleTv)).getText().toString());
        waitFor("the post's page", () -> detail.findViewById(R.id.wv_blog_details) != null);
        assertEquals("https://blog.example.com/deductible",
                shadowOf((WebView) detail.findViewById(R.id.wv_blog_details)).getLastLoadedUrl());
    }
}
