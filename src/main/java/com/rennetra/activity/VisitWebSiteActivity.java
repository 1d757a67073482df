package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.VisitWebsiteFragment;

/**
 * This activity shows a website in VisitWebsiteFragment and passes the intent extras on to it
 *
 */
public class VisitWebSiteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisitWebsiteFragment visitWebsiteFragment = new VisitWebsiteFragment();
        visitWebsiteFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, visitWebsiteFragment).commitNow();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }


    @Override
    public void onBackPressed() {
        // The fragment presses back for a phone reference while it is being added, when the
        // fragment manager can't pop; this screen holds that fragment alone, so back closes it.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
