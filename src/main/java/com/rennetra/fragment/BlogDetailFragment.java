/*
 * Shows one blog post full-page in a WebView, loading the address passed in the arguments under
 * blog_link. onCreateView shows a progress dialog, and MyBrowser dismisses it once the page
 * finishes loading. MyBrowser then runs scripts that hide the first element of each of four CSS
 * classes on the page.
 */
package com.rennetra.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.util.ProgressBarUtil;

public class BlogDetailFragment extends BaseFragment {


    private LayoutInflater mLayoutInflater;
    private WebView mWebview;
    private Bundle bundle;

    private TextView mBlogTitle, mBlogContent, mBlogDate;
    private ImageView mBlogImg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        // Arguments are stored before initView runs, because initView reads blog_link from them.
        bundle = getArguments();
        ProgressBarUtil.showProgressDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_blog_detail, container, false);
        mLayoutInflater = LayoutInflater.from(getActivity());
        initView(view);
        return view;
    }

    private void initView(View view) {
        String blog_link = bundle.getString("blog_link");
        System.out.println("Blog link of the item is  " + blog_link);
        mWebview = (WebView) view.findViewById(R.id.wv_blog_details);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        mWebview.setWebViewClient(new MyBrowser());
        // Starts at 30 percent zoom; with overview mode and a wide viewport the page is zoomed out
        // to fit the screen width, and built-in zoom lets the reader enlarge it.
        mWebview.setInitialScale(30);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.setScrollbarFadingEnabled(false);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebview.loadUrl(blog_link);
    }


    @Override
    public void onTaskCompleted(APIBaseClass apibc, int requestCode) {

    }

    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            ProgressBarUtil.dismissProgressDialog();

            // Each script hides only item(0), the first element with that class. If none exists,
            // item(0) is null and that one script fails in the page, while the separate loadUrl
            // calls still run the others.
            view.loadUrl("javascript:(function(){document.getElementsByClassName('scroll_header_top_area').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('title_outer title_without_animation').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('footer_top').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('uncover').item(0).style.display ='none';})()");

        }

    }

}
