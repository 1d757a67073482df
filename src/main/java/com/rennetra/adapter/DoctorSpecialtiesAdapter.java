/*
 * Shows specialty names in a spinner, using the same row_specialties_spinner layout for the closed
 * view and for the drop-down list. getView and getDropDownView both delegate to initView, which
 * reads the item from mSpecialtiesList by position and writes its getActors() text into the row's
 * TextView.
 */
package com.rennetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.model.DoctorSpecialtiesModel;

import java.util.List;

public class DoctorSpecialtiesAdapter extends ArrayAdapter<DoctorSpecialtiesModel.Specialties>{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Read directly by initView instead of through getItem.
     */
    public List<DoctorSpecialtiesModel.Specialties> mSpecialtiesList;

    public DoctorSpecialtiesAdapter(Context context, int resource, int textViewResourceId, List<DoctorSpecialtiesModel.Specialties> mSplList) {
        super(context, resource, textViewResourceId, mSplList);

        mSpecialtiesList = mSplList;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {


        DoctorSpecialtiesModel.Specialties specialty=mSpecialtiesList.get(position);

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.row_specialties_spinner, parent, false);
        }

        // No holder is cached, so findViewById runs on every bind; a null entry leaves a recycled
        // row showing whatever text it had before.
        if (specialty != null) {
            TextView mSplTv=(TextView)convertView.findViewById(R.id.spinner_specialties);
            mSplTv.setText(specialty.getActors());
        }
        return convertView;
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return initView(position, convertView, parent);

    }
}
