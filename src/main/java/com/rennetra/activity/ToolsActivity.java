/*
 * Hosts ToolsFragment in BaseActivity's container_body, turning on the navigation drawer menu icon
 * and disabling the action bar home button.
 */
package com.rennetra.activity;

import android.os.Bundle;

import com.rennetra.R;
import com.rennetra.fragment.ToolsFragment;

public class ToolsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolsFragment toolsFragment = new ToolsFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, toolsFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }
}
