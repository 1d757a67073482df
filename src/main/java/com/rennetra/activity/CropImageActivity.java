package com.rennetra.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rennetra.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crops the photo at the "path" extra to the centre ID-card-shaped part (85.6 x 54 mm, in the
 * photo's orientation). OK writes it to a new file and returns its path in the "file" extra; the
 * ID card screens move that file to the card's own name.
 */
public class CropImageActivity extends TimerActivity implements View.OnClickListener {
    private static final float CARD_RATIO = 85.6f / 54f;
    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        String path = getIntent().getStringExtra("path");
        Bitmap photo = path == null ? null : BitmapFactory.decodeFile(path);
        if (photo == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int w = photo.getWidth(), h = photo.getHeight();
        float ratio = w >= h ? CARD_RATIO : 1 / CARD_RATIO;
        int cropW = Math.min(w, Math.round(h * ratio));
        int cropH = Math.min(h, Math.round(cropW / ratio));
        mCropped = Bitmap.createBitmap(photo, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        ((ImageView) findViewById(R.id.crop_image_iv)).setImageBitmap(mCropped);
        findViewById(R.id.crop_done_btn).setOnClickListener(this);
        findViewById(R.id.crop_cancel_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_done_btn) {
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra("file", file.getAbsolutePath()));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
