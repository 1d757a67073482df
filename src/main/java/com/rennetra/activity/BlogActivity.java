/*
 * Puts a BlogFragment in container_body with this intent's extras as its arguments. It disables
 * the action bar home button and passes true to setEnableNavigationDrawerMenuIcon, the same way
 * the other feature screens do.
 */
package com.rennetra.activity;

import android.os.Bundle;

import com.rennetra.R;
import com.rennetra.fragment.BlogFragment;

public class BlogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BlogFragment fragment = new BlogFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }
}
