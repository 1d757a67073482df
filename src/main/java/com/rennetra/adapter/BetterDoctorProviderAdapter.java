/*
 * Shows the provider entries of the provider-and-plan model in a spinner, one name per row. Both
 * getView and getDropDownView call initView, so the selected value and the dropdown list use the
 * same row_provider_spinner layout and the same holder.
 */
package com.rennetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.model.BetterDoctorProviderAndPlanModel;

import java.util.List;

public class BetterDoctorProviderAdapter extends ArrayAdapter<BetterDoctorProviderAndPlanModel.DataModel> {

	private LayoutInflater mLayoutInflater;
	private Context mContext;


	public BetterDoctorProviderAdapter(Context mContext, int layout,
                                       int textViewResourceId,
                                       List<BetterDoctorProviderAndPlanModel.DataModel> objects) {
		// The ids passed to ArrayAdapter do not decide the row look here; the overridden getView
		// inflates row_provider_spinner through initView instead.
		super(mContext, layout,textViewResourceId, objects);

		this.mContext = mContext;
		// The inflater is created once and shared by every row this adapter builds.
		mLayoutInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		return initView(position, mView, parent);
	}

	@Override
	public View getDropDownView(int position, View mView, ViewGroup parent) {
		return initView(position, mView, parent);
	}

	/**
	 *
	 * @param position - Position
	 * @param convertView convertView
	 * @param parent parent
	 * @return View - return view
	 */
	private View initView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A fresh row is inflated only when nothing can be recycled; otherwise the holder kept in
		// the view's tag supplies the TextView.
		if(convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.row_provider_spinner, parent, false);
			mViewHolder = new ViewHolder();
			mViewHolder.providerText = (TextView)convertView.findViewById(R.id.spinner_provider);

			convertView.setTag(mViewHolder);
		}
		else {
			mViewHolder = (ViewHolder)convertView.getTag();
		}

		BetterDoctorProviderAndPlanModel.DataModel mRowItem = getItem(position);

		// Only the provider's name is shown, taken from the item at this position in the
		// constructor's list.
		mViewHolder.providerText.setText(mRowItem.getName());
		
		return convertView;
	}


	public static class ViewHolder{
		public TextView providerText = null;
	}


}
