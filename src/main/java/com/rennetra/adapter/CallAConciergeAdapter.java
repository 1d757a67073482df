/*
 * Lists a set of description strings, each shown in a centered TextView row of the
 * item_call_concierge layout.
 */
package com.rennetra.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennetra.R;

import java.util.List;

public class CallAConciergeAdapter extends BaseAdapter {

    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 200;
    private Context mContext;
    private List<String> mDescriptionList;

    /**
     * Keeps the caller's list by reference; getCount and getItem read it live, so positions must
     * stay within its current size.
     */
    public CallAConciergeAdapter(List<String> mDescriptionList, Context mContext) {
        this.mDescriptionList = mDescriptionList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mDescriptionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDescriptionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, consistent with hasStableIds returning false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_call_concierge, parent, false);
            mHolder = new ViewHolder();
            mHolder.mDescription = (TextView) convertView.findViewById(R.id.tv_call_concierge_desc);
            // Gravity is set once when the row is inflated; a recycled row keeps it, so each
            // binding only changes the text.
            mHolder.mDescription.setGravity(Gravity.CENTER);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        String mItem = (String) getItem(position);
        mHolder.mDescription.setText(mItem);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Caches the description view in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView mDescription;
    }

}
