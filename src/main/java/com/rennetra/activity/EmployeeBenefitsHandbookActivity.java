/*
 * Places the employee benefits handbook fragment in the container and hands it the launching
 * intent's extras as its arguments. The home button is disabled and the drawer icon flag is set to
 * true.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.EmployeeBenefitsHandbookFragment;

public class EmployeeBenefitsHandbookActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EmployeeBenefitsHandbookFragment fragment = new EmployeeBenefitsHandbookFragment();
        // Without intent extras getExtras() is null, so the fragment gets no arguments.
        fragment.setArguments(getIntent().getExtras());
        // replace swaps out whatever the container holds, so only this fragment shows there.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


}
