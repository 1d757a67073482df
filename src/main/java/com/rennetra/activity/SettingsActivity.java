/*
 * Hosts SettingsFragment, giving it the launching intent's extras as arguments. It sets the
 * toolbar title, reports a screen view under the same settings string, and disables the navigation
 * drawer icon so the home item acts as back.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.SettingsFragment;

public class SettingsActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Read before any setup so it can be handed unchanged to the fragment below.
        Bundle bundle=getIntent().getExtras();
        setToolbarTitle(getString(R.string.settings_actvity));
        // Get tracker
        Tracker t = ((StriveApplication) getApplication()).getTracker(
                StriveApplication.TrackerName.APP_TRACKER);
        t.setScreenName(getString(R.string.settings_actvity));
        t.send(new HitBuilders.ScreenViewBuilder().build());

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle back button for up navigation
        if (item.getItemId() == android.R.id.home) {
            // The home item performs a back press, returning to the screen that opened settings.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        v.getId();
    }
}
