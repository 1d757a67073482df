/*
 * Hosts the emergency-contact fragments in one container and starts on the contact list.
 * replaceFragment records which fragment is shown, and onBackPressed uses that record: back from
 * the edit fragment returns to the list instead of leaving. A screen-view hit is sent to the
 * analytics tracker on creation.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rennetra.R;
import com.rennetra.api.APIBaseClass;
import com.rennetra.application.StriveApplication;
import com.rennetra.fragment.EditEmergencyContactsFragment;
import com.rennetra.fragment.ViewEmergencyContactsFragment;

public class EmergencyContactsActivity extends BaseActivity implements View.OnClickListener {
    private String mAuthToken, mUserId;
    private ImageView mAddContact;

    /**
     * Last fragment passed to replaceFragment; onBackPressed decides by its type.
     */
    Fragment currentFragment;

    /**
     * Extras of the launching intent as received; null when the intent has none.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        setToolbarTitle(getString(R.string.emergency_contacts));

        Tracker t = ((StriveApplication) EmergencyContactsActivity.this.getApplication()).getTracker(
                StriveApplication.TrackerName.APP_TRACKER);
        t.setScreenName(getString(R.string.emergency_contacts));
        t.send(new HitBuilders.ScreenViewBuilder().build());

        getSupportActionBar().setHomeButtonEnabled(false);
        // The drawer icon flag is false here, unlike the other screens in this package that pass
        // true.
        setEnableNavigationDrawerMenuIcon(false);
        // The screen opens on the contact list; EditEmergencyContactsActivity places its own
        // fragment.
        if (getClass() == EmergencyContactsActivity.class) {
            replaceFragment(new ViewEmergencyContactsFragment());
        }
    }

    /**
     * Shows the given fragment in the container and remembers it as the current one.
     */
    public void replaceFragment(Fragment currentFragment) {
        // The field is updated at once, while commit() only schedules the swap, so the new
        // fragment may not be attached when this method returns.
        this.currentFragment = currentFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, currentFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Only reads the id; no click does anything.
        v.getId();
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBaseClass, int requestCode) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action-bar home item goes through onBackPressed, so it follows the same
            // edit-to-list rule as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // From the edit fragment, back shows a fresh list fragment; from any other state the
        // default back handling runs.
        if (currentFragment instanceof EditEmergencyContactsFragment) {
            replaceFragment(new ViewEmergencyContactsFragment());
        } else {
            super.onBackPressed();
        }
    }
}
