/*
 * Registers a camera activity for ACTION_IMAGE_CAPTURE so the app's capture intent resolves, then
 * plays the camera's part. It writes a 400 x 300 JPEG to the requested output Uri, returns
 * RESULT_OK, launches the crop screen and relays the crop's result. The dental test captures the
 * front and then the back, flips between them, and checks both files in the dental folder and the
 * two attachments of the send-multiple mail. The second test checks that second-card photos go to
 * their own folder. openCard must run before takePhotoAndCrop, and upload must be tapped between
 * them, since that tap issues the capture request.
 */
package com.rennetra.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.util.FlipImageView;
import com.rennetra.util.StriveHealthUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Job 11: photos of the ID cards, taken with the camera, cropped, kept per card type, flipped and e-mailed. */
public class IdCardPhotosJobTest extends AppTest {

    @Test
    public void dentalCardFrontAndBackAreStoredFlippedAndMailed() throws Exception {
        Activity capture = openCard("your_id_card", R.id.dental_rl);

        capture.findViewById(R.id.upload_img_tv).performClick();
        takePhotoAndCrop(capture);
        TextView toggle = capture.findViewById(R.id.id_card_front_img_tv);
        assertEquals("Back", toggle.getText().toString());

        toggle.performClick();
        // Advancing the main looper one second lets the flip finish before the visible side is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FlipImageView picture = capture.findViewById(R.id.picture);
        assertFalse(picture.isFrontPicVisible());
        // With the back shown and no back photo yet, the upload button is visible again. Once both
        // sides exist and the front is shown, it is invisible.
        assertEquals(View.VISIBLE, capture.findViewById(R.id.upload_img_tv).getVisibility());
        capture.findViewById(R.id.upload_img_tv).performClick();
        takePhotoAndCrop(capture);

        toggle.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(picture.isFrontPicVisible());
        assertEquals(View.INVISIBLE, capture.findViewById(R.id.upload_img_tv).getVisibility());

        // Each file is named after the card type and the side.
        File folder = new File(StriveHealthUtil.getDentalFolderPath());
        assertTrue(new File(folder, "Dental-front.jpg").isFile());
        assertTrue(new File(folder, "Dental-back.jpg").isFile());

        // E-mailing asks for confirmation first, and the send intent is then started for a result.
        capture.findViewById(R.id.email_layout).performClick();
        confirmAlert();
        Intent mail = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("Dental ID Card", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        List<String> attached = new ArrayList<>();
        for (Uri uri : mail.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM)) {
            attached.add(uri.getLastPathSegment());
        }
        // Attachments come in front-then-back order.
        assertEquals(List.of("Dental-front.jpg", "Dental-back.jpg"), attached);
    }

    @Test
    public void secondCardsKeepTheirOwnFolder() throws Exception {
        Activity capture = openCard("your_id_card_2", R.id.vision_rl);
        capture.findViewById(R.id.upload_img_tv).performClick();
        takePhotoAndCrop(capture);
        assertTrue(new File(StriveHealthUtil.getVisionTwoFolderPath(), "VisionTwo-front.jpg").isFile());
        // The first vision card's folder has no front photo, so the second card does not write
        // into it.
        assertFalse(new File(StriveHealthUtil.getVisionFolderPath(), "Vision-front.jpg").exists());
    }

    /** Signs in, grants what the device's user grants, opens the ID card menu entry and taps a card. */
    public static Activity openCard(String feature, int row) {
        // Camera and storage permissions are granted before sign-in, so they already hold when the
        // capture screen opens.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The package manager needs an activity with a default-category ACTION_IMAGE_CAPTURE
        // filter, so the capture intent resolves to an activity.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);

        LandingActivity landing = signedIn("alex.morgan@example.com", "123456", LandingActivity.class);
        openFeature(landing, feature);
        landing.findViewById(row).performClick();
        Activity capture = launch(shadowOf(landing).getNextStartedActivity());
        // An alert shows as the capture screen opens. It is confirmed here, so callers start on
        // the capture screen itself.
        confirmAlert();
        return capture;
    }

    /** The camera app writes a photo where the app asked; then the user accepts the crop. */
    public static void takePhotoAndCrop(Activity capture) throws Exception {
        // The next started-for-result intent must be the capture request, so upload has to have
        // been tapped just before.
        ShadowActivity.IntentForResult shot = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The photo goes to the Uri the app supplied. The result data passed back is null, so the
        // app has to read the file from there.
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        BufferedImage photo = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        // Written through the app's provider, as the camera app does. The descriptor itself is left
        // open: closing it needs java.io opened to Robolectric, and the stream closes the file.
        ParcelFileDescriptor target = capture.getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream out = new FileOutputStream(target.getFileDescriptor())) {
            ImageIO.write(photo, "jpg", out);
        }
        shadowOf(capture).receiveResult(shot.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult cropping = shadowOf(capture).getNextStartedActivityForResult();
        Activity crop = launch(cropping.intent);
        // The crop shows the card-shaped middle of the 400 x 300 photo taken.
        Bitmap shown = ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.crop_image_iv)).getDrawable()).getBitmap();
        // The crop keeps the full 400 width and 252 of the 300 height: 400 x 0.63 = 252.
        assertEquals(400, shown.getWidth());
        assertEquals(252, shown.getHeight());
        crop.findViewById(R.id.crop_done_btn).performClick();
        // The crop's result code and intent are relayed by hand, as the camera result was.
        shadowOf(capture).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
