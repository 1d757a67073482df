/*
 * Shows the about screen. It loads an AboutStriveFragment into the shared container and shows the
 * drawer menu icon.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.AboutStriveFragment;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutStriveFragment aboutUsFragment = new AboutStriveFragment();
        // The fragment gets every extra that came with the launching intent.
        aboutUsFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, aboutUsFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Leaves all menu handling to BaseActivity.
        return super.onOptionsItemSelected(item);
    }
}
