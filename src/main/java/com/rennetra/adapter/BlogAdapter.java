package com.rennetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetra.R;
import com.rennetra.model.BlogModel;
import com.rennetra.util.StriveHealthUtil;

import java.util.List;

/**
 * Adapter class to set Blogs for the blog feature.
 */
public class BlogAdapter extends ArrayAdapter<BlogModel.Blogs> {
	public LayoutInflater mLayoutInflater;
	/**
	 * holder and mBlogs are fields set in getView and read by setData, so setData shows the right
	 * row only when called right after getView.
	 */
	private ViewHolder holder = null;
	public Context mContext;
	private BlogModel mBlogModel;
	private BlogModel.Blogs mBlogs;

	/**
	 * Constructor to set the items to the ArrayAdapter.
	 * @param mContext context
	 * @param resource resource
	 * @param mBlogList list of blogs
	 */
	public BlogAdapter(Context mContext, int resource, List<BlogModel.Blogs> mBlogList) {
		super(mContext, resource, mBlogList);
		this.mContext = mContext;

		mLayoutInflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.row_blogs, parent, false);
			holder = new ViewHolder();
			holder.blogImg = (ImageView) convertView.findViewById(R.id.blog_iv);
			holder.blogTitle = (TextView) convertView.findViewById(R.id.tv_blog_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Cleared before the image loads, so a recycled row doesn't show the previous blog's
		// image.
		holder.blogImg.setImageDrawable(null);

		mBlogs = getItem(position);
		setData(position);

		return convertView;
	}

	/**
	 * Sets data to the listview.
	 * @param position index
	 */
	public void setData(int position) {

		// A null item leaves the row as it was, apart from the cleared image.
		if (mBlogs != null) {

			String imgUrl = mBlogs.getImage_url();
			// ImageLoader fills the view later, using the shared display options from
			// StriveHealthUtil.
			ImageLoader.getInstance().displayImage(imgUrl, holder.blogImg, StriveHealthUtil.imageOption);
			holder.blogTitle.setText(mBlogs.getTitle());
		}

	}

	/**
	 * Holder class to hold the view.
	 */
	private class ViewHolder {
		ImageView blogImg;
		TextView blogDesc;
		TextView blogTitle;
		TextView blogPostedDate;
	}

}
