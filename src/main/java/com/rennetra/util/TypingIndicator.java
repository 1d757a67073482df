/*
 * Draws a row of mMaxCharacter equal cells with one circle centred in each. A circle is filled
 * when its index is below mSelected and outlined otherwise. setMaxCharacter triggers a new measure
 * and a redraw, while setSelected only redraws. onMeasure asks for 32 dp per cell plus padding,
 * and onDraw divides whatever width the view actually got evenly among the cells.
 */
package com.rennetra.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of maxCharacter circles for a PIN or OTP typed into a hidden field. The first "selected"
 * circles are filled; a count of 0 or less leaves every circle empty.
 */
public class TypingIndicator extends View {

    private int mMaxCharacter = 6;
    private int mSelected = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, kept for converting dp sizes to pixels.
     */
    private final float mDensity;

    public TypingIndicator(Context context) {
        this(context, null);
    }

    public TypingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setColor(0xFF607D8B);
        // The 2 dp stroke width shows only on the outlined circles.
        mPaint.setStrokeWidth(2 * mDensity);
    }

    public void setMaxCharacter(int maxCharacter) {
        mMaxCharacter = maxCharacter;
        requestLayout();
        invalidate();
    }

    /**
     * Number of characters typed so far.
     */
    public void setSelected(int selected) {
        mSelected = selected;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 32 dp cell, e.g. 96 px at density 3, so 6 cells ask for 576 px plus horizontal
        // padding.
        int cell = (int) (32 * mDensity);
        // resolveSize keeps this size unless the parent's spec is EXACTLY, or AT_MOST with a
        // smaller limit.
        setMeasuredDimension(resolveSize(cell * mMaxCharacter + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(cell + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guards the division by mMaxCharacter below.
        if (mMaxCharacter <= 0) {
            return;
        }
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / mMaxCharacter;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius is a quarter of the smaller of cell width and view height, e.g. a 96 px cell
        // and 96 px height give 24.
        float radius = Math.min(cell, getHeight()) / 4f;
        for (int i = 0; i < mMaxCharacter; i++) {
            // With mSelected 2, circles 0 and 1 are filled and the rest are outlined.
            mPaint.setStyle(i < mSelected ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(getPaddingLeft() + cell * i + cell / 2f, cy, radius, mPaint);
        }
    }
}
