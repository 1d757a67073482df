/*
 * Renders a list of NetworkInfoModel entries as title/value rows in row_plan_details, striped by
 * row index. getView inflates a row once, caches its two TextViews in a ViewHolder stored as the
 * view's tag, and reuses them when the list hands back a recycled row.
 */
package com.rennetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.model.NetworkInfoModel;

import java.util.ArrayList;

public class DetailPlanInfoAdapter extends ArrayAdapter<NetworkInfoModel>{
	

	public Context mContext;
	public LayoutInflater mLayoutInflater;
	
	public DetailPlanInfoAdapter(Context context, int resource, ArrayList<NetworkInfoModel> planData) {
		super(context, resource, planData);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	private class ViewHolder {
		TextView benefitKey;
		TextView benefitValue;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder; 
		 
		if(convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.row_plan_details, parent, false);
			
			holder = new ViewHolder();
			holder.benefitKey = (TextView) convertView.findViewById(R.id.benefit_key);
			holder.benefitValue = (TextView) convertView.findViewById(R.id.benefit_value);
			
			convertView.setTag(holder);
		} else {
			holder = (DetailPlanInfoAdapter.ViewHolder) convertView.getTag();
		}
		// Both branches set the background on every bind because a recycled row keeps the color of
		// the position it last showed; even positions (0, 2, ...) get plan_row_color and odd ones
		// get white.
		if(position%2==0) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.plan_row_color));
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		
		NetworkInfoModel item = getItem(position);
		holder.benefitKey.setText(item.getTitle());
		holder.benefitValue.setText(item.getValue());
		
		return convertView;
	}

}
