/*
 * Checks that a call asked for from the dashboard without the CALL_PHONE permission first requests
 * that permission, and dials only once the grant result is delivered.
 */
package com.rennetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.rennetra.AppTest;

import org.junit.Test;

public class LandingActivityCallTest extends AppTest {

    /** Without CALL_PHONE a call on the dashboard waits for the user's grant, then goes to the number asked for. */
    @Test
    public void callStartsOnceThePermissionIsGranted() {
        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        landing.makeCall("18005550101");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(landing).getLastRequestedPermission().requestedPermissions[0]);
        // No call intent may have been started while the request is pending.
        assertNotEquals(Intent.ACTION_CALL, shadowOf(landing).getNextStartedActivity().getAction());
        // The grant is set on the application shadow before the result callback, so any permission
        // check made while handling the result agrees with the reported grant.
        shadowOf(landing.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        landing.onRequestPermissionsResult(200, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:18005550101", shadowOf(landing).getNextStartedActivity().getDataString());
    }
}
