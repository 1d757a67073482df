/*
 * Lays out a RecyclerView of carriers in two sections, popular carriers shown as images and all
 * carriers shown as names, each under its own header row. Position 0 is the popular header,
 * positions 1 to mPopular.size() are popular entries, and mPopular.size()+1 is the second header.
 * Later positions index mData after subtracting mPopular.size()+2. getItemViewType,
 * onBindViewHolder and getItemCount all depend on this layout, and both holders pass the raw
 * adapter position, headers included, to the SearchListItemClickListener.
 */
package com.rennetra.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.interfaces.SearchListItemClickListener;
import com.rennetra.model.BetterDoctorProviderAndPlanModel;
import com.rennetra.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter
 * BetterDoctorProviderAdapter
 */
public class BetterDoctorProviderAdapterNew extends RecyclerView.Adapter<BetterDoctorProviderAdapterNew.BaseViewHolder> {

    public static final int HEADER_ITEM = 1;
    public static final int SIMPLE_ITEM = 0;
    private Context mContext;
    /**
     * The constructor replaces both lists with its arguments and keeps them by reference; these
     * empty ArrayLists are only initial values.
     */
    private List<BetterDoctorProviderAndPlanModel.DataModel> mData = new ArrayList<>();
    private List<BetterDoctorProviderAndPlanModel.DataModel> mPopular = new ArrayList<>();
    private SearchListItemClickListener mListItemClickListener;


    /**
     * Constructor
     *
     * @param mPopular   - popular carriers
     * @param mData      - all carriers
     * @param mListener  - SearchListItemClickListener
     */
    public BetterDoctorProviderAdapterNew(List<BetterDoctorProviderAndPlanModel.DataModel> mPopular,
                                          List<BetterDoctorProviderAndPlanModel.DataModel> mData,
                                          SearchListItemClickListener mListener) {
        this.mData = mData;
        this.mPopular = mPopular;
        this.mListItemClickListener = mListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Headers sit before the popular carriers and before the full carrier list
        if (position == 0 || position == mPopular.size() + 1) {
            return HEADER_ITEM;
        }
        return SIMPLE_ITEM;
    }



    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only SIMPLE_ITEM or HEADER_ITEM, so each call gets one of the two
        // holders below.
        switch (viewType) {
            case SIMPLE_ITEM:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_provider_spinner_new, parent, false);
                return new SimpleHolder(view);

            case HEADER_ITEM:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_category_header, parent, false);
                return new TitleHolder(headerView);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case SIMPLE_ITEM:
                SimpleHolder simpleHolder = (SimpleHolder) holder;
                // Worked example with 3 popular and 5 other carriers: positions 1 to 3 show images
                // from mPopular[position-1], position 4 is the second header, and positions 5 to 9
                // show names from mData[position-5].
                if (position > 0 && position <= mPopular.size()) {
                    simpleHolder.mTitle.setVisibility(View.GONE);
                    simpleHolder.mImage.setVisibility(View.VISIBLE);
                    simpleHolder.mDivider.setVisibility(View.GONE);
                    // The model's resId is turned into a drawable by getProvDrawableId; a key
                    // outside 0 to 7 yields resource id 0.
                    simpleHolder.mImage.setImageResource(getProvDrawableId(mPopular.get(position - 1).getResId()));
                } else if (position > mPopular.size() + 1) {
                    simpleHolder.mTitle.setVisibility(View.VISIBLE);
                    simpleHolder.mImage.setVisibility(View.GONE);
                    // The final row (position 9 of 10 in the example above) hides its divider so
                    // none trails the list.
                    if (position == getItemCount() - 1) {
                        simpleHolder.mDivider.setVisibility(View.GONE);
                    } else {
                        simpleHolder.mDivider.setVisibility(View.VISIBLE);
                    }
                    simpleHolder.mTitle.setText(mData.get(position - mPopular.size() - 2).getName());
                }
                break;

            case HEADER_ITEM:
                TitleHolder titleHolder = (TitleHolder) holder;
                // Header text comes from string resources through Utility.getStringResource,
                // chosen by which header position is being bound.
                if (position == 0) {
                    titleHolder.mTitle.setText(Utility.getStringResource(R.string.text_popular_carrier));
                } else if (position == mPopular.size() + 1) {
                    titleHolder.mTitle.setText(Utility.getStringResource(R.string.text_all_carrier));
                }
                break;
        }

    }


    @Override
    public int getItemCount() {
        // Both headers are counted only when mData has entries; with mData empty the count is the
        // popular header and mPopular.size().
        int count = mPopular.size();
        // Example: 3 popular and 5 others give 3 + 1 + 1 + 5 = 10 rows; 3 popular and no others
        // give 4; two empty lists give 0.
        if (mData.size() > 0) {
            count += 1;
            count += 1;
            count += mData.size();
        } else if (mPopular.size() > 0) {
            count += 1;
        }
        return count;
    }

    /**
     * Maps the model's numeric key to one of eight bundled logo drawables; any unmatched key
     * returns 0, which names no resource.
     */
    private int getProvDrawableId(int key) {
        int resId = 0;
        switch (key) {
            case 0:
                resId = R.drawable.aetna;
                break;
            case 1:
                resId = R.drawable.anthem;
                break;
            case 2:
                resId = R.drawable.california;
                break;
            case 3:
                resId = R.drawable.cigna;
                break;
            case 4:
                resId = R.drawable.health_net;
                break;
            case 5:
                resId = R.drawable.kaiser_permanente;
                break;
            case 6:
                resId = R.drawable.cms;
                break;
            case 7:
                resId = R.drawable.united_health_care;
                break;
        }
        return resId;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header rows take clicks too, so a header click reaches the listener with position 0 or
     * mPopular.size()+1.
     */
    public class TitleHolder extends BaseViewHolder implements View.OnClickListener {
        TextView mTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.row_category_header_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            mListItemClickListener.onProviderSelected(getAdapterPosition());
        }
    }

    public class SimpleHolder extends BaseViewHolder implements View.OnClickListener {
        public TextView mTitle;
        public ImageView mImage;
        public View mDivider;

        public SimpleHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.spinner_provider);
            mImage = (ImageView) itemView.findViewById(R.id.item_image);
            mDivider = itemView.findViewById(R.id.item_divider);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is the row's position in the combined layout, so the listener has
            // to remove the header offsets to find the carrier in mPopular or mData.
            mListItemClickListener.onProviderSelected(getAdapterPosition());
        }
    }


}
