/*
 * Contact screen. It places a ContactUsFragment that gets the intent extras into the shared
 * container and shows the drawer icon.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.ContactUsFragment;

public class ContactUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactUsFragment contactUsFragment = new ContactUsFragment();
        // The fragment gets the intent's extras as its arguments.
        contactUsFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, contactUsFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Leaves menu handling to BaseActivity.
        return super.onOptionsItemSelected(item);
    }
}
