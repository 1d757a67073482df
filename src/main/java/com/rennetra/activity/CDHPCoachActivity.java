/*
 * Shows the coaching screen. It hosts a CDHPCoachFragment that is given the intent extras, and
 * shows the drawer menu icon.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.CDHPCoachFragment;

public class CDHPCoachActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CDHPCoachFragment cdhpFragment = new CDHPCoachFragment();
        // Whatever extras started the activity are passed on to the fragment unchanged.
        cdhpFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, cdhpFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Leaves all menu handling to BaseActivity.
        return super.onOptionsItemSelected(item);
    }
}
