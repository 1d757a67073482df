/*
 * Shows a single blog post. The activity reads the image URL, title, content, date and link from
 * the intent extras, logs a screen view, sets the toolbar title to the blog title, and passes the
 * whole extras bundle to a BlogDetailFragment.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.BlogDetailFragment;

public class BlogDetailActivity extends BaseActivity {
    private static final String TAG = BlogDetailActivity.class.getSimpleName();
    private String mImgUrl;
    private String blogTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are required here. If the activity is started without any, bundle is null and the
        // first containsKey call throws.
        Bundle bundle = getIntent().getExtras();
        // Each key is checked before it is read, so a missing key leaves its variable null instead
        // of failing.
        if (bundle.containsKey("img_url")) {
            mImgUrl = bundle.getString("img_url");
        }
        if (bundle.containsKey("blog_title")) {
            blogTitle = bundle.getString("blog_title");
        }
        String blogContent = null;
        if (bundle.containsKey("blog_content")) {
            blogContent = bundle.getString("blog_content");
        }
        String blogDate = null;
        if (bundle.containsKey("blog_date")) {
            blogDate = bundle.getString("blog_date");
        }
        if (bundle.containsKey("blog_link")) {
            bundle.getString("blog_link");
        }

        /**
         * Google Analytics integration
         */
        Tracker tracker = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(getString(R.string.blog_detail_screen));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());


        // If "blog_title" was missing, the title set here is null.
        setToolbarTitle(blogTitle);
        BlogDetailFragment blogDetailFragment = new BlogDetailFragment();
        // The fragment gets the same bundle, so it can read every blog field itself.
        blogDetailFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, blogDetailFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returns true once back handling has run, so super never sees the home press.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
