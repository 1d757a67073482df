package com.rennetra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one bitmap (the lock screen's lock) at its own size. It takes every touch, so a touch
 * listener set on it sees the whole gesture, from down to up.
 */
public class ObjectContainerView extends View {

    private final Bitmap mBitmap;

    public ObjectContainerView(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = mBitmap == null ? 0 : mBitmap.getWidth();
        int height = mBitmap == null ? 0 : mBitmap.getHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, (getWidth() - mBitmap.getWidth()) / 2f,
                    (getHeight() - mBitmap.getHeight()) / 2f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
