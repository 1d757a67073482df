/*
 * Hosts RxWebSearchFragment in the shared container, passing the intent extras as its arguments
 * and keeping the drawer icon enabled; unlike its siblings it does no analytics or network check.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.rennetra.R;
import com.rennetra.fragment.RxWebSearchFragment;

public class RxWebSearchActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        RxWebSearchFragment fragment = new RxWebSearchFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaves all menu handling, including home, to BaseActivity.
        return super.onOptionsItemSelected(item);
    }
}
