/*
 * Feeds an expandable list with one group per ListHeaderModel, showing the group's name as its
 * header row and its contact entries as child rows. Each group's header key decides where its
 * children come from: the key "call_your_broker" selects the client list, and any other key
 * selects the provider list. getChildrenCount, getChild and getChildView all follow that same
 * choice. getChildView rebuilds a recycled child row by clearing its details container, then
 * adding one icon-and-text row for each non-empty field through displayContent or
 * displayContentWithOutURL. Linked text in those rows is passed through stripUnderlines, which
 * redraws the links without underlines via URLSpanNoUnderline.
 */
package com.rennetra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.rennetra.R;
import com.rennetra.model.BenefitsCardClientModel;
import com.rennetra.model.BenefitsCardProviderModel;
import com.rennetra.model.ListHeaderModel;

import java.util.List;

public class BenefitsCardAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the caller's list by reference, so every count and lookup reads its current contents;
     * group positions passed in must lie within it.
     */
    private List<ListHeaderModel> mHeaderModels;
    private Context mContext;
    /**
     * Used only for comment rows in displayContent. String.matches needs the whole text to fit, so
     * a web address followed by more words gives no match, because the pattern's address parts
     * exclude whitespace.
     */
    private static final String WEB_ADDRESS_PATTERN = "((.)|(https?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,}))";

    public BenefitsCardAdapter(List<ListHeaderModel> mHeaderModels, Context mContext) {
        this.mHeaderModels = mHeaderModels;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return mHeaderModels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // TextUtils.isEmpty runs first, so a null or empty key short-circuits to the provider list
        // instead of calling equals on null.
        if (!TextUtils.isEmpty(mHeaderModels.get(groupPosition).getHeaderKey())
                && mHeaderModels.get(groupPosition).getHeaderKey().equals("call_your_broker")) {
            return mHeaderModels.get(groupPosition).getmClientList().size();
        }
        return mHeaderModels.get(groupPosition).getmProviderList().size();

    }


    @Override
    public Object getGroup(int groupPosition) {
        return mHeaderModels.get(groupPosition);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Must choose the list by the same rule as getChildrenCount, or childPosition could run
        // past the list actually chosen.
        if (!TextUtils.isEmpty(mHeaderModels.get(groupPosition).getHeaderKey())
                && mHeaderModels.get(groupPosition).getHeaderKey().equals("call_your_broker")) {
            return mHeaderModels.get(groupPosition).getmClientList().get(childPosition);
        }
        return mHeaderModels.get(groupPosition).getmProviderList().get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, so ids cannot tell rows apart; hasStableIds below
        // returns false to match.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ListHeaderModel mItem;
        HeaderViewHolder mHolder;

        // The header layout is inflated only when no recycled view is given; the holder kept in
        // the tag saves the findViewById lookup on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simple_single_line_text, parent, false);
            mHolder = new HeaderViewHolder();
            mHolder.mTitle = (TextView) convertView.findViewById(R.id.header_text_view);
            convertView.setTag(mHolder);
        } else {
            mHolder = (HeaderViewHolder) convertView.getTag();
        }

        // getGroup returns Object, so the result is cast back to the header model before its name
        // is read.
        mItem = (ListHeaderModel) getGroup(groupPosition);
        mHolder.mTitle.setText(mItem.getHeaderName());

        return convertView;
    }

    /**
     * Fills one child row for either a client or a provider entry, branching on the child's
     * runtime type, which the group's header key decided in getChild. Fields are added in a fixed
     * order and each appears only when non-empty; for example, a client with only a name and an
     * email gets exactly two detail rows.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder mHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.client_detail_view, parent, false);
            mHolder = new ChildViewHolder();
            mHolder.mDetailsGridLayout = (LinearLayout) convertView.findViewById(R.id.details_grid_layout);
            mHolder.mClientLogo = (ImageView) convertView.findViewById(R.id.iv_client_logo);
            mHolder.mBrokerInstructions = (TextView) convertView.findViewById(R.id.tv_call_broker);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ChildViewHolder) convertView.getTag();
        }

        // A recycled view still holds the detail rows of the entry last bound to it; clearing
        // first stops rows from piling up across reuses.
        mHolder.mDetailsGridLayout.removeAllViews();

        if (getChild(groupPosition, childPosition) instanceof BenefitsCardClientModel) {
            BenefitsCardClientModel mItem = (BenefitsCardClientModel) getChild(groupPosition, childPosition);
            // The broker instructions appear once, above the first entry of the broker group;
            // later entries hide them again because their view may be recycled.
            if (childPosition == 0) {
                mHolder.mBrokerInstructions.setVisibility(View.VISIBLE);
            } else {
                mHolder.mBrokerInstructions.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mItem.getBroker_logo())) {
                mHolder.mClientLogo.setVisibility(View.VISIBLE);
                String urlString = mItem.getBroker_logo();
                // A URL with "image/upload" and text after it is rebuilt with a "/" after the
                // marker, e.g. "a/image/uploadx.png" becomes "a/image/upload/x.png". Any other URL
                // is loaded as given.
                String[] arrayString = urlString.split("image/upload");
                String url = arrayString.length > 1 ? arrayString[0] + "image/upload/" + arrayString[1] : urlString;
                Picasso.with(mContext).load(url).into(mHolder.mClientLogo);
            } else {
                // This view may be recycled from a broker entry that showed a logo.
                mHolder.mClientLogo.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mItem.getClient_name())) {
                View mGridItemView = displayContent(R.drawable.ic_provider2_green, mItem.getClient_name(), mHolder.mDetailsGridLayout);
                mHolder.mDetailsGridLayout.addView(mGridItemView);
            }
            if (!TextUtils.isEmpty(mItem.getAddress())) {
                View mGridItemView = displayContent(R.drawable.ic_address_green, mItem.getAddress(), mHolder.mDetailsGridLayout);
                mHolder.mDetailsGridLayout.addView(mGridItemView);
            }
            if (!TextUtils.isEmpty(mItem.getPhone_main())) {
                View mGridItemView = displayContent(R.drawable.ic_officephone_green, mItem.getPhone_main(), mHolder.mDetailsGridLayout);
                mHolder.mDetailsGridLayout.addView(mGridItemView);
            }
            if (!TextUtils.isEmpty(mItem.getPhone_direct())) {
                View mGridItemView = displayContent(R.drawable.ic_phone_green, mItem.getPhone_direct(), mHolder.mDetailsGridLayout);
                mHolder.mDetailsGridLayout.addView(mGridItemView);
            }
            if (!TextUtils.isEmpty(mItem.getFax())) {
                View mGridItemView = displayContent(R.drawable.ic_fax_green, mItem.getFax(), mHolder.mDetailsGridLayout);
                mHolder.mDetailsGridLayout.addView(mGridItemView);
            }
            if (!TextUtils.isEmpty(mItem.getEmail())) {
                View mGridItemView = displayContent(R.drawable.ic_email_green, mItem.getEmail(), mHolder.mDetailsGridLayout);
                mHolder.mDetailsGridLayout.addView(mGridItemView);
            }
            if (!TextUtils.isEmpty(mItem.getWebsite())) {
                String mWebsite = mItem.getWebsite();
                if (mWebsite.contains("https") || mWebsite.contains("http")) {
                    View mGridItemView = displayContent(R.drawable.ic_link_green, mItem.getWebsite(), mHolder.mDetailsGridLayout);
                    mHolder.mDetailsGridLayout.addView(mGridItemView);
                }
            }

        } else {
            BenefitsCardProviderModel mItem = (BenefitsCardProviderModel) getChild(groupPosition, childPosition);
            // Provider rows never show the logo or the broker instructions. Both are hidden
            // explicitly because the view may have been recycled from a client row that showed
            // them.
            mHolder.mClientLogo.setVisibility(View.GONE);
            mHolder.mBrokerInstructions.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mItem.getProvider())) {
                View mGridItemView = displayContent(R.drawable.ic_provider2_green, mItem.getProvider(), mHolder.mDetailsGridLayout);
                mHolder.mDetailsGridLayout.addView(mGridItemView);
            }
            if (!TextUtils.isEmpty(mItem.getGroup_id())) {
                // The group id goes through displayContentWithOutURL, which skips Linkify, so its
                // text stays plain, unlike every other field here.
                View mGridItemView = displayContentWithOutURL(R.drawable.ic_group_id_green, mItem.getGroup_id(), mHolder.mDetailsGridLayout);
                mHolder.mDetailsGridLayout.addView(mGridItemView);
            }
            if (!TextUtils.isEmpty(mItem.getPhone())) {
                View mGridItemView = displayContent(R.drawable.ic_phone_green, mItem.getPhone(), mHolder.mDetailsGridLayout);
                mHolder.mDetailsGridLayout.addView(mGridItemView);
            }
            if (!TextUtils.isEmpty(mItem.getWebsite())) {
                String mWebsite = mItem.getWebsite();
                if (mWebsite.contains("https") || mWebsite.contains("http")) {
                    View mGridItemView = displayContent(R.drawable.ic_link_green, mItem.getWebsite(), mHolder.mDetailsGridLayout);
                    mHolder.mDetailsGridLayout.addView(mGridItemView);
                }
            }
            if (!TextUtils.isEmpty(mItem.getComments())) {
                View mGridItemView = displayContent(R.drawable.ic_comments_green, mItem.getComments(), mHolder.mDetailsGridLayout);
                mHolder.mDetailsGridLayout.addView(mGridItemView);
            }

        }
        return convertView;
    }

    /**
     * Holds the views of one child row between bindings; getChildView reads the holder back from
     * the view's tag.
     */
    static class ChildViewHolder {
        TextView mContent;
        ImageView mImageView;
        ImageView mClientLogo;
        LinearLayout mDetailsGridLayout;
        TextView mBrokerInstructions;
    }

    static class HeaderViewHolder {
        TextView mTitle;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Builds one detail row: the icon comes from mDrawId, and the value is drawn in black, with
     * any links Linkify.ALL finds (web, email, phone, map) shown in the benefit link color. The
     * row is inflated without a parent, so the caller adds it to the details layout.
     */
    private View displayContent(int mDrawId, String mValue, ViewGroup mParent) {
        View mGridItemView =
                LayoutInflater.from(mContext).inflate(R.layout.each_column_grid, null, true);
        ImageView mColumnImageView =
                (ImageView) mGridItemView.findViewById(R.id.column_image_view);
        mColumnImageView.setImageResource(mDrawId);

        TextView mColumnValueTextView =
                (TextView) mGridItemView.findViewById(R.id.column_text_view);
        mColumnValueTextView.setText(mValue);
        mColumnValueTextView.setTextColor(Color.BLACK);
        mColumnValueTextView.setLinkTextColor(mContext.getResources().getColor(R.color.benefit_link_color));
        // The text is read back from the view after setText. mDrawId also serves as the row kind:
        // only the comments icon triggers the pattern check below.
        String mDescription = mColumnValueTextView.getText().toString();

        // Comment rows keep link underlines unless the whole text matches WEB_ADDRESS_PATTERN; all
        // other rows drop them.
        if (mDrawId == R.drawable.ic_comments_green) {
            if(mDescription.matches(WEB_ADDRESS_PATTERN)){
                Linkify.addLinks(mColumnValueTextView, Linkify.ALL);
                stripUnderlines(mColumnValueTextView);
            } else {
                Linkify.addLinks(mColumnValueTextView, Linkify.ALL);
            }
        } else {
            Linkify.addLinks(mColumnValueTextView, Linkify.ALL);
            stripUnderlines(mColumnValueTextView);
        }

        return mGridItemView;
    }

    /**
     * Builds the same row as displayContent but with no Linkify pass, so the text keeps no links;
     * the link color is set but has no span to apply to.
     */
    private View displayContentWithOutURL(int mDrawId, String mValue, ViewGroup mParent) {
        View mGridItemView =
                LayoutInflater.from(mContext).inflate(R.layout.each_column_grid, null, true);
        ImageView mColumnImageView =
                (ImageView) mGridItemView.findViewById(R.id.column_image_view);
        mColumnImageView.setImageResource(mDrawId);

        TextView mColumnValueTextView =
                (TextView) mGridItemView.findViewById(R.id.column_text_view);
        mColumnValueTextView.setText(mValue);
        mColumnValueTextView.setTextColor(Color.BLACK);
        mColumnValueTextView.setLinkTextColor(mContext.getResources().getColor(R.color.benefit_link_color));

        return mGridItemView;
    }

    private void stripUnderlines(TextView mEachView) {
        // Copies the view's text into a SpannableString and replaces each URLSpan that Linkify
        // added with a URLSpanNoUnderline over the same start and end, then sets the copy back.
        // For example, a span covering characters 0 to 15 becomes a non-underlined span on 0 to 15
        // with the same URL.
        Spannable mSpannableString = new SpannableString(mEachView.getText());
        for (URLSpan u : mSpannableString.getSpans(0, mSpannableString.length(), URLSpan.class)) {
            int start = mSpannableString.getSpanStart(u);
            int end = mSpannableString.getSpanEnd(u);
            mSpannableString.removeSpan(u);
            mSpannableString.setSpan(new URLSpanNoUnderline(u.getURL()), start, end, 0);
        }
        mEachView.setText(mSpannableString);

    }

    /**
     * A URLSpan that keeps the base drawing, so the link color still applies, and then turns
     * underlining off; the lint check for a Parcelable CREATOR field is suppressed on it.
     */
    @SuppressLint("ParcelCreator")
    private class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String stringURL) {
            super(stringURL);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // The super call must come first, because it switches the underline on and the next
            // line then clears it.
            super.updateDrawState(textPaint);
            textPaint.setUnderlineText(false);
        }

    }


}
