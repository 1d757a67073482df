package com.rennetra.activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;

import com.rennetra.R;
import com.rennetra.fragment.CallForHelpFragment;
import com.rennetra.fragment.ItemAdapter;

/**
 * Shows the call-for-help screen. It places a CallForHelpFragment in the shared container and
 * shows the drawer menu icon.
 */
public class CallForHelpActivity extends BaseActivity {

    BottomSheetBehavior behavior;

    RecyclerView recyclerView;

    CoordinatorLayout coordinatorLayout;

    private ItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No intent extras are passed to this fragment. All of its setup happens inside the
        // fragment.
        CallForHelpFragment callForHelpFragment = new CallForHelpFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, callForHelpFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        setEnableNavigationDrawerMenuIcon(true);
    }
}
