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
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
