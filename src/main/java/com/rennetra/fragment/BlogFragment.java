/*
 * Lists blog posts ten at a time and opens a detail screen for the post tapped. onCreateView sets
 * the toolbar title and navigation icons, binds the adapter to mBlogs and starts the first
 * request. onTaskCompleted hands each response to handleBlogResponse, which appends it on the UI
 * thread. Reaching the end of the list raises mSkipCount by one page and requests again, and
 * onErrorOccur lowers it so the same page is retried on the next scroll. A tap packs the post's
 * fields into a bundle for BlogDetailActivity.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.BlogDetailActivity;
import com.rennetra.adapter.BlogAdapter;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.BlogApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.model.BlogModel;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to Show the Lists of the Blog details
 *
 */
public class BlogFragment extends BaseFragment implements AdapterView.OnItemClickListener, OnTaskCompleteCallBack, AbsListView.OnScrollListener {

    private ListView mBlogList;
    private BlogAdapter mBlogAdpater;
    private BlogModel mBlogModel;

    private String mPostUrl;
    private String mPreUrl;
    private int mSkipCount = 0;
    /**
     * Equals the limit set in getUrl, so each page starts right after the previous one with no
     * overlap or gap.
     */
    private  final int SKIP_INCREMENT=10;
    private List<BlogModel.Blogs> mBlogs=new ArrayList<>();
    /**
     * First-visible index that triggered the last load; a new load needs the list scrolled past
     * it.
     */
    private int mPreviusVisibleItem=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog, container, false);

        // The toolbar belongs to the host activity's layout, so it is looked up there rather than
        // in this fragment's view.
        View topToolBar = getActivity().findViewById(R.id.topToolBar);
        TextView tvToolbarTitle = (TextView) topToolBar.findViewById(R.id.toolbar_titleTv);
        tvToolbarTitle.setText("Blog");

        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        initView(view);
        startBlogApi();
        return view;
    }


    //function to Initialise the blog list view
    private void initView(View view) {

        mBlogList = (ListView) view.findViewById(R.id.blog_lv);
        mBlogList.setOnItemClickListener(this);
        mBlogAdpater = new BlogAdapter(getActivity(), R.layout.row_blogs, mBlogs);
        mBlogList.setAdapter(mBlogAdpater);
        mBlogList.setOnScrollListener(this);
    }


    /**
     * To Start BlogApi
     */
    private void startBlogApi() {

        // Called first because it assigns mPreUrl and mPostUrl, which the following line joins
        // around mSkipCount.
        String url = getUrl();
        // For example, after one scroll to the end mSkipCount is 10, so the request carries skip=10
        // and limit=10.
        url = mPreUrl + mSkipCount + mPostUrl;
        System.out.println("final url is " + url);
        ProgressBarUtil.showProgressDialog(getActivity());
        // onTaskCompleted matches request code 23 to route this response.
        new BlogApi(url).executeRequest(23, this);
    }

    private String getUrl() {

        mPreUrl = "https://app.wellnessportal.example/api/v1/get_blogs?" + "skip=";
        mPostUrl = "&limit=" + 10;
        return mPreUrl + mPostUrl;
    }

    @Override
    public void onTaskCompleted(APIBaseClass apibc, int RequestCode) {
        // Responses that arrive after the fragment is detached are dropped.
        if (getActivity() == null) return;
        switch (RequestCode) {
            case 23:
                handleBlogResponse(((BlogApi) apibc).getResponse());
        }
    }

    /**
     * Function to handle the BlogResponse returned from Api and add to list
     *
     * @param blogModel
     */
    private void handleBlogResponse(final BlogModel blogModel) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                // Only status code 1 changes the list; any other status just dismisses the
                // progress dialog.
                if (blogModel.getStatus_code() == 1) {

                    if (blogModel.getBlogdetails().size() > 0) {
                        mBlogModel = blogModel;
                        mBlogs.addAll(blogModel.getBlogdetails());
                        mBlogAdpater.notifyDataSetChanged();
                    } else if (mBlogs.size() == 0) {
                        showAlert(getString(R.string.no_blogs_found), true);
                    } else {
                        showAlert(getString(R.string.blogs_unavailable), false);
                    }
                }
            }
        });
    }

    /**
     * Function for show Alert
     *
     * @param message
     * @param isFinish Boolean value used for finishing the activity
     */
    private void showAlert(String message, final boolean isFinish) {

        DialogUtil.showAlert(getActivity(), message, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

                if (isFinish) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * onclickListener For passing the details to another activity
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes mBlogs directly, the list the adapter was built with.
        String img_url = mBlogs.get(position).getImage_url();
        String title = mBlogs.get(position).getTitle();
        String content = mBlogs.get(position).getContent();
        String date = mBlogs.get(position).getPosted_date();
        String link = mBlogs.get(position).getLink();

        Intent intent = new Intent(getActivity(), BlogDetailActivity.class);
        Bundle b = new Bundle();
        b.putString("img_url", img_url);
        b.putString("blog_title", title);
        b.putString("blog_content", content);
        b.putString("blog_date", date);
        // blog_link is the key BlogDetailFragment reads from its arguments to load the page.
        b.putString("blog_link", link);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onErrorOccur(APIBaseClass apibc, int errorCode) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();

                // onScroll raised the count before this request, so a failure undoes that step,
                // for example from 20 back to 10. No alert is shown here; the progress dialog is
                // only dismissed.
                if(mSkipCount>0)
                    mSkipCount=mSkipCount-SKIP_INCREMENT;
            }
        });

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Fires when the last row is visible and the first visible row is past the one that
        // triggered the previous load. With 10 rows and rows 6 to 9 visible, 6 + 4 = 10. At first
        // layout 0 < 0 fails, so no extra request goes out before the first response.
        if(mPreviusVisibleItem<firstVisibleItem && totalItemCount==(firstVisibleItem+visibleItemCount)) {
            mSkipCount = mSkipCount + SKIP_INCREMENT;
            startBlogApi();
            mPreviusVisibleItem=firstVisibleItem;
        }
    }
}
