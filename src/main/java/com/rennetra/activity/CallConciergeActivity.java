/*
 * Shows the concierge call screen in the shared container, with the drawer icon visible.
 */
package com.rennetra.activity;

import android.os.Bundle;

import com.rennetra.R;
import com.rennetra.fragment.CallConciergeFragment;

public class CallConciergeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments are set, so any intent extras do not reach this fragment.
        CallConciergeFragment  callConciergeFragment= new CallConciergeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, callConciergeFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }


}
