/*
 * Screen for adding emergency contacts. It records a screen view, then hosts an
 * AddEmergencyContactsFragment that receives the intent extras. On back, it opens the contacts
 * list if a first contact id is stored, and otherwise goes back normally.
 */
package com.rennetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.AddEmergencyContactsFragment;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

public class AddEmergencyContactsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extras, kept so they can be handed to the fragment.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        setToolbarTitle(getString(R.string.add_emergency_contacts));

        /**
         * Google Analytics integration
         */
        Tracker tracker = ((StriveApplication) getApplication()).getTracker(StriveApplication.TrackerName.APP_TRACKER);
        // The screen name comes from the same string resource as the toolbar title, so both stay
        // the same.
        tracker.setScreenName(getString(R.string.add_emergency_contacts));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        AddEmergencyContactsFragment addEmergencyFragment = new AddEmergencyContactsFragment();//passing arguments to the fragment..
        addEmergencyFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, addEmergencyFragment).commit();
        getSupportActionBar().setHomeButtonEnabled(false);
        // This screen hides the drawer icon, so the home button is how the user leaves it.
        setEnableNavigationDrawerMenuIcon(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

        }
    }


    @Override
    public void onBackPressed() {
        // The stored "first_contact_id" value, with "" as the default, shows whether at least one
        // contact has been saved.
        String firstContactName = SharedPreferencesUtil.getInstance().getStringValue("first_contact_id", "");
        // When a contact id is stored, the activity opens the list screen and finishes itself, so
        // this screen is not left on the back stack.
        if (!TextUtils.isEmpty(firstContactName)) {
            startActivity(new Intent(this, ViewEmergencyContactsActivity.class));
            finish();
        } else {

            // When no contact has been saved, the system's normal back handling runs.
            super.onBackPressed();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Hides the soft keyboard for the focused view before leaving, then returns true so the
        // home press is not handled a second time.
        if (item.getItemId() == android.R.id.home) {
            View view = this.getCurrentFocus();
            Utility.hideKeypad(this, view);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
