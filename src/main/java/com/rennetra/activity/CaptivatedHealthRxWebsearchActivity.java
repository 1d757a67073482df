/*
 * Wraps CaptivatedHealthRxWebsearchFragment: onCreate swaps it into container_body with the
 * starting intent's extras as its arguments, disables the action bar's home button and passes true
 * to setEnableNavigationDrawerMenuIcon.
 */
package com.rennetra.activity;

import android.os.Bundle;

import com.rennetra.R;
import com.rennetra.fragment.CaptivatedHealthRxWebsearchFragment;

public class CaptivatedHealthRxWebsearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaptivatedHealthRxWebsearchFragment fragment = new CaptivatedHealthRxWebsearchFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace drops any fragment already in container_body.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }
}
