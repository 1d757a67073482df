/*
 * Builds a horizontally scrolling row of equal-width text tabs from a ViewPager's adapter and
 * draws an underline beneath the tab of the pager's current page. setViewPager clears the strip,
 * registers a page-change listener and adds one TextView per adapter page. Tapping a tab sets the
 * pager's current item. onPageSelected then redraws the strip and scrolls the selected tab into
 * view. TabStrip reads the shared mViewPager each time it draws, so the underline follows
 * getCurrentItem rather than any stored index.
 */
package com.rennetra.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab strip over a ViewPager: one tab per page titled by the adapter's page title. A tap selects
 * the page, and a bar in the indicator colour underlines the selected tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The LinearLayout that holds the tabs, added as the scroll view's only child.
     */
    private final TabStrip mTabStrip;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to the scroll view's width when the tabs are narrower,
        // so the weight-1 tabs share that width evenly.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only the first colour is used; it underlines every selected tab.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.mPaint.setColor(colors[0]);
        // Redraws so the underline takes the new colour at once.
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Tabs from any earlier pager are dropped before the new ones are built.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabStrip.invalidate();
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    // Moves the selected tab's left edge to the scroll view's left edge, as far as
                    // the scroll range allows.
                    smoothScrollTo(tab.getLeft(), 0);
                }
            }
        });
        // The adapter must already be set on the pager, because getCount() is called on it below.
        PagerAdapter adapter = viewPager.getAdapter();
        // 16 dp converted to pixels, e.g. 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip's width.
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private class TabStrip extends LinearLayout {

        private final Paint mPaint = new Paint();
        private final int mThickness;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, and clearing this flag lets the underline be
            // drawn.
            setWillNotDraw(false);
            // A 3 dp bar height, e.g. 6 px at density 2.
            mThickness = (int) (3 * getResources().getDisplayMetrics().density);
            mPaint.setColor(0xFF33B5E5);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // getChildAt returns null when the current item has no tab, e.g. before any tabs are
            // added, and then nothing is drawn.
            View tab = mViewPager == null ? null : getChildAt(mViewPager.getCurrentItem());
            if (tab != null) {
                // The bar spans the tab's left to right edge and fills the bottom mThickness
                // pixels of the strip.
                canvas.drawRect(tab.getLeft(), getHeight() - mThickness, tab.getRight(), getHeight(), mPaint);
            }
        }
    }
}
