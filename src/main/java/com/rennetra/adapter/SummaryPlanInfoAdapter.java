/*
 * Renders title/value rows of NetworkInfoModel in row_plan_summary with alternating backgrounds,
 * and shows an extra summary text only under the last row. setSummaryText stores the summary, and
 * each bind of the last position reads it, so new text appears once that row is bound again. Child
 * views are cached in a ViewHolder kept as the row's tag.
 */
package com.rennetra.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.model.NetworkInfoModel;

import java.util.ArrayList;

public class SummaryPlanInfoAdapter extends ArrayAdapter<NetworkInfoModel>{
	

	public Context mContext;
	public LayoutInflater mLayoutInflater;
	public String mSummaryText;
	
	public SummaryPlanInfoAdapter(Context context, int resource, ArrayList<NetworkInfoModel> planData) {
		super(context, resource, planData);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Only stores the text; nothing is refreshed here.
	 */
	public void setSummaryText(String summary) {
		mSummaryText = summary;
	}
	
	private class ViewHolder {
		TextView benefitKey;
		TextView benefitValue;
		TextView summaryText;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 
		final ViewHolder holder;
		if(convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.row_plan_summary, parent, false);
			
			holder = new ViewHolder();
			holder.benefitKey = (TextView) convertView.findViewById(R.id.benefit_key);
			holder.benefitValue = (TextView) convertView.findViewById(R.id.benefit_value);
			holder.summaryText = (TextView) convertView.findViewById(R.id.summary_text);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is set in both branches because rows are recycled; with 5 items only position
		// 4 shows the summary. An empty or null summary leaves the TextView with whatever text it
		// already held.
		if(position == getCount()-1) {
			holder.summaryText.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(mSummaryText)) {
				holder.summaryText.setText(mSummaryText);
			}
		} else {
			holder.summaryText.setVisibility(View.GONE);
		}
		
		if(position%2==0) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.plan_row_color));
			// When the plan_info_for_colonial boolean resource is true, text is white on the
			// colored even rows and black on the white odd rows; otherwise the text colors are
			// left untouched.
			if(getContext().getResources().getBoolean(R.bool.plan_info_for_colonial)) {
				holder.benefitValue.setTextColor(getContext().getResources().getColor(R.color.white));
				holder.benefitKey.setTextColor(getContext().getResources().getColor(R.color.white));
			}
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			if(getContext().getResources().getBoolean(R.bool.plan_info_for_colonial)) {
				holder.benefitValue.setTextColor(getContext().getResources().getColor(R.color.black));
				holder.benefitKey.setTextColor(getContext().getResources().getColor(R.color.black));
			}
		}
		
		NetworkInfoModel item = getItem(position);
		holder.benefitKey.setText(item.getTitle());
		holder.benefitValue.setText(item.getValue());
		
		return convertView;
	}

}
