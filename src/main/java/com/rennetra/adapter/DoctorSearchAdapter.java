/*
 * Fills row_doctor_search rows with a doctor's photo, name line, specialty, city and state, and
 * distance, taken from DoctorSearchDataModel entries. getView puts the row's ViewHolder and the
 * current item into the adapter fields holder and mDoctorSearchModel, then calls setData, which
 * reads those fields rather than its position argument. setData therefore gives the right row only
 * when getView has just set both fields for that row. The photo is fetched through the shared
 * ImageLoader instance with the options in StriveHealthUtil.imageOption.
 */
package com.rennetra.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetra.R;
import com.rennetra.model.DoctorSearchModel;
import com.rennetra.util.StriveHealthUtil;

import java.net.URL;
import java.util.List;

public class DoctorSearchAdapter extends ArrayAdapter<com.rennetra.model.DoctorSearchModel.DoctorSearchDataModel> {


    public Context mContext;
    public LayoutInflater mLayoutInflater;
    private DoctorSearchModel.DoctorSearchDataModel mDoctorSearchModel;
    /**
     * Shared with setData: holds the holder of the row most recently bound by getView.
     */
    private ViewHolder holder = null;
    private RatingBar mDoctorRating;

    public DoctorSearchAdapter(Context context, int resource, List<DoctorSearchModel.DoctorSearchDataModel> planData) {
        super(context, resource, planData);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.row_doctor_search, parent, false);

            holder = new ViewHolder();
            holder.doctorImg = (ImageView) convertView.findViewById(R.id.doctor_iv);
            holder.doctorName = (TextView) convertView.findViewById(R.id.doctor_name_and_title_tv);
            holder.doctorspl = (TextView) convertView.findViewById(R.id.doctor_specialities_tv);
            holder.doctoradd = (TextView) convertView.findViewById(R.id.address_city_state_tv);
            holder.locationTv = (TextView) convertView.findViewById(R.id.location_tv);

            convertView.setTag(holder);
        } else {
            holder = (DoctorSearchAdapter.ViewHolder) convertView.getTag();
        }
        // Cleared before loading so that a recycled row does not keep showing the previous
        // doctor's photo.
        holder.doctorImg.setImageDrawable(null);
        mDoctorSearchModel = getItem(position);
        setData(position);

        return convertView;
    }

    /**
     * Works from the fields set by getView, not from position; a null item skips everything, so a
     * recycled row keeps all its old texts.
     */
    public void setData(int position) {
        if (mDoctorSearchModel != null) {
            String imageUrl = mDoctorSearchModel.getProfile().getImage_url();
            ImageLoader.getInstance().displayImage(imageUrl, holder.doctorImg, StriveHealthUtil.imageOption);

            // Builds the name line as first name, a space, last name, a comma and the title, in
            // the form "First Last, Title".
            holder.doctorName.setText(mDoctorSearchModel.getProfile().getFirst_name() + " " + mDoctorSearchModel.getProfile()
                    .getLast_name() + ", " + mDoctorSearchModel.getProfile().getTitle());
            // A recycled row still holds the previous doctor's texts; those this doctor lacks stay
            // empty.
            holder.doctorspl.setText("");
            holder.doctoradd.setText("");
            holder.locationTv.setText("");
            List<DoctorSearchModel.SpecialitiesModel> mSplArray = mDoctorSearchModel.getSpecialties();
            // Each pass overwrites the text, so only the last specialty stays visible. With no
            // specialties the method returns here, and address and distance stay empty.
            if (mSplArray != null && mSplArray.size() != 0) {
                for (int i = 0; i < mSplArray.size(); i++) {
                    holder.doctorspl.setText(mSplArray.get(i).getName());
                }
            } else {
                return;
            }
            // Each practice overwrites the address in turn, so the last practice's city and state
            // stay visible. With no practices the method returns and the distance stays empty.
            List<DoctorSearchModel.PracticeModel> mPracticeModal = mDoctorSearchModel.getPractices();
            if (mPracticeModal != null && mPracticeModal.size() != 0) {
                for (int j = 0; j < mPracticeModal.size(); j++) {
                    holder.doctoradd.setText(mPracticeModal.get(j).getVisit_address().getCity() + ", "
                            + mPracticeModal.get(j).getVisit_address().getState());
                }
            } else {
                return;
            }
            // The distance always comes from the first practice, which the check above guarantees
            // exists. It is formatted to two decimals, so 3.456 becomes "3.46 mi".
            double d = mDoctorSearchModel.getPractices().get(0).getDistance();
            String valueObtained = String.format("%.2f", d);
            holder.locationTv.setText(valueObtained + " mi");
        }
    }

    /**
     * Caches the five child views of a row so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView doctorName;
        TextView doctorspl;
        TextView doctoradd;
        ImageView doctorImg;
        TextView locationTv;
    }

    private class LoadImage extends AsyncTask<String, Void, Bitmap> {

        ImageView mImageView;
        LoadImage(ImageView imageView) {
            mImageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(new URL(args[0]).openStream());

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {

            mImageView.setImageBitmap(image);

        }
    }

}
