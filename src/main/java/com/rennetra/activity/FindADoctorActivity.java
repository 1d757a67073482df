/*
 * Shows the find-a-doctor fragment in the container with the launching intent's extras as its
 * arguments. The toolbar setup matches the other find screens: home button disabled, drawer icon
 * flag true.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.FindADoctorFragment;

public class FindADoctorActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FindADoctorFragment fragment = new FindADoctorFragment();
        // Whatever extras started this activity reach the fragment unchanged; null when there are
        // none.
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
