/*
 * Drives the ID card photo screen for your_id_card through a cancelled camera, a mail attempt with
 * no photo, and a tap with the camera permission denied. The Robolectric shadow stands in for the
 * camera: the test takes the started intent and feeds RESULT_CANCELED back. The static
 * Utility.RestrictBackgroundLogout is checked to be false after each camera path.
 */
package com.rennetra.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.jobs.IdCardPhotosJobTest;
import com.rennetra.util.StriveHealthUtil;
import com.rennetra.util.Utility;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class IDCardCapturePhotoFragmentTest extends AppTest {

    /**
     * A cancelled camera stores nothing and says so; with no photo there is nothing to mail. Neither a
     * cancelled camera nor one that lacks its permission keeps the app from logging out in the background.
     */
    @Test
    public void withoutAPhotoNothingIsStoredOrMailed() {
        Activity capture = IdCardPhotosJobTest.openCard("your_id_card", R.id.medical_rl);
        capture.findViewById(R.id.upload_img_tv).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(capture).getNextStartedActivityForResult();
        // A cancelled result with null data must produce the capture-error toast and leave no
        // Medical-front.jpg in the medical folder.
        shadowOf(capture).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        assertEquals(capture.getString(R.string.image_capture_error), ShadowToast.getTextOfLatestToast());
        assertFalse(Utility.RestrictBackgroundLogout);
        assertFalse(new File(StriveHealthUtil.getMedicalFolderPath(), "Medical-front.jpg").exists());

        capture.findViewById(R.id.email_layout).performClick();
        // The e-mail tap raises an alert, which is confirmed before the toast is read.
        confirmAlert();
        assertEquals(capture.getString(R.string.capture_id_card), ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity leaves the intent queued, and what is next started must not be a
        // multi-attachment send.
        assertNotEquals(Intent.ACTION_SEND_MULTIPLE, shadowOf(capture).peekNextStartedActivity().getAction());

        // Denying CAMERA on the application shadow sends the next tap down the no-permission path.
        shadowOf(capture.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        capture.findViewById(R.id.upload_img_tv).performClick();
        assertFalse(Utility.RestrictBackgroundLogout);
    }
}
