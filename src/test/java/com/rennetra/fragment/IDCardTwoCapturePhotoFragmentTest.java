/*
 * Repeats the camera checks for the second ID card, your_id_card_2: a cancelled capture and a tap
 * after CAMERA is denied each leave Utility.RestrictBackgroundLogout false.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.jobs.IdCardPhotosJobTest;
import com.rennetra.util.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class IDCardTwoCapturePhotoFragmentTest extends AppTest {

    /** Neither a cancelled camera nor one that lacks its permission keeps the app from logging out in the background. */
    @Test
    public void cameraNotUsedLeavesBackgroundLogoutOn() {
        Activity capture = IdCardPhotosJobTest.openCard("your_id_card_2", R.id.medical_rl);
        capture.findViewById(R.id.upload_img_tv).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(capture).getNextStartedActivityForResult();
        // RESULT_CANCELED with null data is fed back to the capture screen as the camera's answer.
        shadowOf(capture).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertFalse(Utility.RestrictBackgroundLogout);

        // The permission is denied only after the first capture, so that first tap still reaches
        // the camera intent.
        shadowOf(capture.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        capture.findViewById(R.id.upload_img_tv).performClick();
        assertFalse(Utility.RestrictBackgroundLogout);
    }
}
