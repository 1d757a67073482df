/*
 * Lays out a RecyclerView of specialties in two sections, popular ones with icons and then all
 * specialties as plain text, each under its own header row. Positions come from the two list
 * sizes: 0 is the popular header, 1..P are the popular items, P+1 is the "all" header, and the
 * rest are the entries of mData. getItemViewType, onBindViewHolder and getItemCount all depend on
 * this arithmetic, so they must change together. Taps on item rows reach the
 * SearchListItemClickListener as raw adapter positions.
 */
package com.rennetra.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.interfaces.SearchListItemClickListener;
import com.rennetra.model.DoctorSpecialtiesModel;
import com.rennetra.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class DoctorSpecialtiesAdapterNew extends RecyclerView.Adapter<DoctorSpecialtiesAdapterNew.BaseViewHolderSpeciality> {

    public static final int SIMPLE_ITEM = 0;
    public static final int HEADER_ITEM = 1;

    /**
     * Both initial empty lists are replaced by the constructor's references.
     */
    private List<DoctorSpecialtiesModel.Specialties> mData = new ArrayList<>();
    private List<DoctorSpecialtiesModel.Specialties> mPopular = new ArrayList<>();
    private SearchListItemClickListener mListItemClickListener;


    public DoctorSpecialtiesAdapterNew(List<DoctorSpecialtiesModel.Specialties> popular, List<DoctorSpecialtiesModel.Specialties> mSplList
                                        , SearchListItemClickListener mListItemListener) {

        mData = mSplList;
        mPopular = popular;
        mListItemClickListener = mListItemListener;
    }

    /**
     * Maps a specialty's resId from 0 to 7 to its icon; any other value matches no case and
     * returns 0.
     */
    private int getSpecDrawableId(int resId) {
        int drawableId = 0;

        switch (resId){
            case 0:
                drawableId = R.drawable.ic_primary;
                break;
            case 1:
                drawableId = R.drawable.ic_pediatricians;
                break;
            case 2:
                drawableId = R.drawable.ic_obgyns;
                break;
            case 3:
                drawableId = R.drawable.ic_dentist;
                break;
            case 4:
                drawableId = R.drawable.ic_eye;
                break;
            case 5:
                drawableId = R.drawable.ic_derma;
                break;
            case 6:
                drawableId = R.drawable.ic_orthopedic;
                break;
            case 7:
                drawableId = R.drawable.ic_psychiatrists;
                break;
        }

        return  drawableId;

    }

    @Override
    public int getItemViewType(int position) {
        // With P popular items, position P+1 is the second header; with 3 popular items, positions
        // 0 and 4 are headers.
        if (position == 0 || position == mPopular.size() + 1) {
            return HEADER_ITEM;
        }

        return SIMPLE_ITEM;
    }

    @Override
    public BaseViewHolderSpeciality onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        switch (viewType) {
            case SIMPLE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_specialties_spinner_new, parent, false);
                return new SimpleHolderSpeciality(v);
            case HEADER_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_header, parent, false);
                return new TitleHolderSpeciality(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolderSpeciality holder, int position) {
        switch (holder.getItemViewType()) {
            case SIMPLE_ITEM:
                SimpleHolderSpeciality simpleHolderSpeciality = (SimpleHolderSpeciality) holder;
                // Popular rows show the icon layout and hide the plain text and divider;
                // subtracting 1 skips the first header, so position 1 binds mPopular[0].
                if (position > 0 && position <= mPopular.size()) {
                    simpleHolderSpeciality.layout.setVisibility(View.VISIBLE);
                    simpleHolderSpeciality.mTitleText.setVisibility(View.GONE);
                    simpleHolderSpeciality.mDivider.setVisibility(View.GONE);
                    simpleHolderSpeciality.mImage.setImageResource(getSpecDrawableId(mPopular.get(position - 1).getResId()));
                    simpleHolderSpeciality.mTitle.setText(mPopular.get(position - 1).getActors());

                } else if (position > mPopular.size() + 1) {
                    // Rows of the full list hide the icon layout as INVISIBLE, which keeps its
                    // space, and show the plain text instead.
                    simpleHolderSpeciality.layout.setVisibility(View.INVISIBLE);
                    simpleHolderSpeciality.mTitleText.setVisibility(View.VISIBLE);

                    // Only the last row of the whole list drops its divider.
                    if (position == getItemCount() - 1)
                        simpleHolderSpeciality.mDivider.setVisibility(View.GONE);
                    else
                        simpleHolderSpeciality.mDivider.setVisibility(View.VISIBLE);

                    // Subtracting P + 2 skips both headers and the popular items; with 3 popular
                    // items, position 5 binds mData[0].
                    simpleHolderSpeciality.mTitleText.setText(mData.get(position - mPopular.size() - 2).getActors());
                }
                break;

            case HEADER_ITEM:
                TitleHolderSpeciality titleHolderSpeciality = (TitleHolderSpeciality) holder;
                // Header text comes from string resources through Utility, chosen by whether this
                // is the first or the second header.
                if (position == 0)
                    titleHolderSpeciality.mTitle.setText(Utility.getStringResource(R.string.text_popular_specialties));
                else if (position == mPopular.size() + 1) {
                    titleHolderSpeciality.mTitle.setText(Utility.getStringResource(R.string.text_all_specialties));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The two headers and mData are counted only when mData is non-empty; otherwise the count
        // is the popular header and the popular items.
        int count = mPopular.size();
        // With 3 popular items and 5 in mData the count is 3 + 2 + 5 = 10. With 3 popular items
        // and no mData it is 4, and with both lists empty it is 0.
        if (mData.size() > 0) {
            count = count + 2;  //Count for headers
            count = count + mData.size();
        } else if (mPopular.size() > 0) {
            count = count + 1;
        }
        return count;
    }

    public class TitleHolderSpeciality extends BaseViewHolderSpeciality {
        TextView mTitle;

        public TitleHolderSpeciality(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.row_category_header_tv);
        }
    }

    /**
     * Only item rows get a click listener; header rows do not respond to taps.
     */
    public class SimpleHolderSpeciality extends BaseViewHolderSpeciality implements View.OnClickListener{

        public RelativeLayout layout;
        public TextView mTitle, mTitleText;
        public ImageView mImage;
        public View mDivider;

        public SimpleHolderSpeciality(View v) {
            super(v);
            mTitle = (TextView) v.findViewById(R.id.spc_title);
            mTitleText = (TextView) v.findViewById(R.id.spc_title_text);
            mImage = (ImageView) v.findViewById(R.id.spc_img);
            layout = (RelativeLayout) v.findViewById(R.id.container_);
            mDivider = v.findViewById(R.id.spc_divider);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position passed on counts the header rows: the first popular item arrives as 1
            // and the first mData entry as P+2.
            mListItemClickListener.onSpecialitySelected(getAdapterPosition());
        }
    }

    public class BaseViewHolderSpeciality extends RecyclerView.ViewHolder {
        public BaseViewHolderSpeciality(View itemView) {
            super(itemView);
        }
    }
}
