/*
 * Adapts the list of BaseActivity.NavItem entries for a ListView and builds each row in code.
 * Scroll recycling hands rows back through convertView, and they are rebound instead of rebuilt.
 * Positions are used directly as item ids.
 */
package com.rennetra.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Side menu rows: the feature's icon followed by its title. Rows are built in code, one
 * LinearLayout holding an ImageView and a TextView.
 */
public class DrawerListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes to the list show after the view refreshes.
     */
    private ArrayList<BaseActivity.NavItem> mNavItems;

    public DrawerListAdapter(Context context, ArrayList<BaseActivity.NavItem> navItems) {
        mContext = context;
        mNavItems = navItems;
    }

    @Override
    public int getCount() {
        return mNavItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mNavItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view is a row built below, with the icon at child 0 and
        // the title at child 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            // Sizes are given in dp and scaled by screen density; for example, at density 2.0 the
            // padding is 24 px and the icon is 48 px square.
            int padding = (int) (12 * density);
            row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            int iconSize = (int) (24 * density);
            row.addView(new ImageView(mContext), new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView title = new TextView(mContext);
            title.setPadding(padding, 0, 0, 0);
            // The single-argument setTextSize uses scaled pixels, so this is 16 sp.
            title.setTextSize(16);
            row.addView(title);
        }
        BaseActivity.NavItem item = mNavItems.get(position);
        // An icon id of 0 (no drawable for the key) clears the image.
        ((ImageView) row.getChildAt(0)).setImageResource(item.getmIcon());
        ((TextView) row.getChildAt(1)).setText(item.getmTitle());
        return row;
    }
}
