/*
 * Keeps a front and a back drawable and a flag for which side is showing. setDrawable and
 * setFlippedDrawable store a drawable and put it on screen only when its side is the one showing.
 * The view implements OnClickListener but never registers itself, so a caller must pass it to
 * setOnClickListener before clicks flip it. Each flip chains two ViewPropertyAnimator halves
 * through end actions, and the optional interpolator applies to both halves.
 */
package com.rennetra.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * An ImageView with a front and a back drawable. onClick turns it over with a two-step rotation:
 * to edge-on, swap the drawable, back to flat. The side flag changes when the flip starts, so
 * onFlipStart and onFlipEnd both see the side being shown.
 */
public class FlipImageView extends ImageView implements View.OnClickListener {

    public interface OnFlipListener {
        void onClick(FlipImageView view);

        void onFlipStart(FlipImageView view);

        void onFlipEnd(FlipImageView view);
    }

    /**
     * Total flip time in milliseconds, split equally between the two halves.
     */
    private static final int DURATION = 500;

    private Drawable mDrawable;
    private Drawable mFlippedDrawable;
    /**
     * False while the front shows; it toggles at the start of onClick, before any animation runs.
     */
    private boolean mIsFlipped = false;
    /**
     * Read again for the second half and in its end action, so changing it mid-flip sends that
     * half about the other axis.
     */
    private boolean mRotationYEnabled = false;
    private Interpolator mInterpolator;
    private OnFlipListener mListener;

    public FlipImageView(Context context) {
        super(context);
    }

    public FlipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlipListener(OnFlipListener listener) {
        mListener = listener;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        // While the back shows, a new front drawable is only stored; the next flip back puts it on
        // screen.
        if (!mIsFlipped) {
            setImageDrawable(drawable);
        }
    }

    public void setFlippedDrawable(Drawable drawable) {
        mFlippedDrawable = drawable;
        if (mIsFlipped) {
            setImageDrawable(drawable);
        }
    }

    public boolean isFrontPicVisible() {
        return !mIsFlipped;
    }

    /**
     * True turns the image about its vertical axis, false about its horizontal axis.
     */
    public void setRotationYEnabled(boolean enabled) {
        mRotationYEnabled = enabled;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    public void onClick(View v) {
        // Fires before the flag toggles, so this callback still sees the side that was showing
        // before the click.
        if (mListener != null) {
            mListener.onClick(this);
        }
        mIsFlipped = !mIsFlipped;
        if (mListener != null) {
            mListener.onFlipStart(this);
        }
        // First half: rotates from the current angle to 90, edge-on, where swapping the drawable
        // cannot be seen.
        rotateTo(90f).withEndAction(new Runnable() {
            @Override
            public void run() {
                setImageDrawable(mIsFlipped ? mFlippedDrawable : mDrawable);
                if (mRotationYEnabled) {
                    // Jumping to -90 makes the second half keep turning the same way, from -90 to
                    // 0, instead of unwinding back from 90.
                    setRotationY(-90f);
                } else {
                    setRotationX(-90f);
                }
                rotateTo(0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Runs once both halves end, about DURATION ms after the click.
                        if (mListener != null) {
                            mListener.onFlipEnd(FlipImageView.this);
                        }
                    }
                });
            }
        });
    }

    private ViewPropertyAnimator rotateTo(float degrees) {
        ViewPropertyAnimator animator = mRotationYEnabled
                ? animate().rotationY(degrees) : animate().rotationX(degrees);
        // Integer division: 500 / 2 gives 250 ms per half. An odd DURATION would drop one
        // millisecond overall.
        animator.setDuration(DURATION / 2);
        // With no interpolator set, the animator keeps its default easing.
        if (mInterpolator != null) {
            animator.setInterpolator(mInterpolator);
        }
        return animator;
    }
}
