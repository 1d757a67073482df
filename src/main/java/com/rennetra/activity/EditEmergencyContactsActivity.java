package com.rennetra.activity;

import android.os.Bundle;

import com.rennetra.R;
import com.rennetra.fragment.EditEmergencyContactsFragment;

/**
 * EmergencyContactsActivity showing the edit fragment, started for a result from the contact list.
 * The fragment is not handed to replaceFragment, so Back closes this screen and returns to that
 * list instead of opening a second list here.
 */
public class EditEmergencyContactsActivity extends EmergencyContactsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditEmergencyContactsFragment fragment = new EditEmergencyContactsFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
    }
}
