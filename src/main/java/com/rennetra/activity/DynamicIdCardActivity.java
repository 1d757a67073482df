/*
 * Puts DynamicIdCardFragment into container_body with the intent extras as its arguments. It
 * disables the action bar home button and passes true to setEnableNavigationDrawerMenuIcon before
 * it sets the toolbar title.
 */
package com.rennetra.activity;

import android.os.Bundle;

import com.rennetra.R;
import com.rennetra.fragment.DynamicIdCardFragment;

public class DynamicIdCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DynamicIdCardFragment fragment = new DynamicIdCardFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
        // Both starters pass the feature's display name; it titles this screen.
        setToolbarTitle(getIntent().getStringExtra("feature_name"));
    }
}
