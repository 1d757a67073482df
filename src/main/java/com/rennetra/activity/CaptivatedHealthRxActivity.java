/*
 * Shows the health prescription screen. It hosts a CaptivatedHealthRxFragment that gets the intent
 * extras, and shows the drawer menu icon.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.CaptivatedHealthRxFragment;

public class CaptivatedHealthRxActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaptivatedHealthRxFragment captivatedFmailyFragment = new CaptivatedHealthRxFragment();//passing arguments to the fragment..
        // The fragment receives the launching intent's extras as its arguments.
        captivatedFmailyFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, captivatedFmailyFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu selections, including home, go to BaseActivity.
        return super.onOptionsItemSelected(item);
    }
}
