/*
 * Shows SummaryPlanInfoFragment under the plan_info toolbar title, with the starting intent's
 * extras as its arguments. It disables the action bar home button and passes false to
 * setEnableNavigationDrawerMenuIcon.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.SummaryPlanInfoFragment;

public class SummaryPlanInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.plan_info));
        SummaryPlanInfoFragment fragment = new SummaryPlanInfoFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // true consumes the event so BaseActivity does not handle home again.
            return true;
        }
        // Every other item is left to BaseActivity.
        return super.onOptionsItemSelected(item);
    }
}
