package com.rennetra.activity;

import android.os.Bundle;

import com.rennetra.fragment.EditEmergencyContactsFragment;

/**
 * EmergencyContactsActivity showing the edit fragment first; its back handling then returns to the
 * contact list.
 */
public class EditEmergencyContactsActivity extends EmergencyContactsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditEmergencyContactsFragment fragment = new EditEmergencyContactsFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }
}
