/*
 * Places a GeofencingSettingsFragment in the BaseActivity frame, with the Home button off and the
 * navigation drawer icon shown.
 */
package com.rennetra.activity;

import android.os.Bundle;

import com.rennetra.R;
import com.rennetra.fragment.GeofencingSettingsFragment;

/**
 * Hosts the GeofencingSettingsFragment that shows the geofencing settings.
 */
public class GeofencingSettingsActivity extends BaseActivity{
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GeofencingSettingsFragment fragment = new GeofencingSettingsFragment();

        // replace removes any fragment already in container_body before adding this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();

        getSupportActionBar().setHomeButtonEnabled(false);

        setEnableNavigationDrawerMenuIcon(true);
    }
}
