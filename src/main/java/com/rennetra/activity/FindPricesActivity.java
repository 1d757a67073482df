/*
 * Shows the find-prices fragment in the container with the launching intent's extras as its
 * arguments. The home button is disabled and the drawer icon flag is set to true, matching the
 * other find screens.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.FindPricesFragment;

public class FindPricesActivity extends BaseActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FindPricesFragment fragment = new FindPricesFragment();
        // Extras are forwarded unchanged; without intent extras the fragment's arguments are null.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out whatever the container holds, so only this fragment shows there.
        fragmentTransaction.replace(R.id.container_body, fragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


}
