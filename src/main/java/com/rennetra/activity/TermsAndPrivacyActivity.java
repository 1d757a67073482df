/*
 * Shows TermsAndPrivacyFragment in container_body and passes it the launching intent's extras as
 * its arguments. The action bar home button is disabled and the navigation drawer menu icon is
 * turned on.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.TermsAndPrivacyFragment;

public class TermsAndPrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TermsAndPrivacyFragment mTermsAndPrivacyFragment = new TermsAndPrivacyFragment();
        mTermsAndPrivacyFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, mTermsAndPrivacyFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }

    /**
     * Adds no handling of its own; every menu item goes to BaseActivity's handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
