/*
 * Hosts TalkToDoctorFragment in BaseActivity's container_body, with the action bar home button
 * disabled and the navigation drawer menu icon turned on.
 */
package com.rennetra.activity;

import android.os.Bundle;

import com.rennetra.R;
import com.rennetra.fragment.TalkToDoctorFragment;

public class TalkToDoctorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalkToDoctorFragment talkToDoctorFragment = new TalkToDoctorFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, talkToDoctorFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }
}
