/*
 * Shows the privacy policy page in an AdvancedWebView. onCreateView sets up the host
 * BaseActivity's toolbar icons and calls initView. initView configures the WebView, installs
 * MyBrowser as its client and opens the URL stored under the "privacy_policy" preference, falling
 * back to the privacy_policy string resource. Activity results are forwarded to the WebView, and
 * the listener callbacks are empty.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.WebViewUtil;

import im.delight.android.webview.AdvancedWebView;

public class PrivacyPolicy extends Fragment implements AdvancedWebView.Listener {
    private AdvancedWebView mWebview;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container,false);

        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        initView(view);
        return view;
    }

    /**
     * All configuration comes before openWebURL, so the first load already runs with JavaScript on
     * and MyBrowser installed.
     */
    private void initView(View view) {
        mWebview = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        mWebview.setWebViewClient(new MyBrowser());

        // An initial scale of 30 percent, together with overview mode and a wide viewport, lays
        // the page out at its full width and zooms out to fit the screen.
        mWebview.setInitialScale(30);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.setScrollbarFadingEnabled(false);
        mWebview.setListener(getActivity(), this);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        String url = SharedPreferencesUtil.getInstance().getStringValue("privacy_policy",getResources().getString(R.string.privacy_policy));
        WebViewUtil.openWebURL(getActivity(), mWebview, url);

    }

    /**
     * Results are passed on to AdvancedWebView so it can finish actions it started through the
     * activity, such as picking a file for upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mWebview.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * After each page load, this client dismisses the progress dialog and hides the first element
     * carrying each of three CSS class lists. Each script is a separate loadUrl, so a missing
     * element makes item(0) null and fails only that one script.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            ProgressBarUtil.dismissProgressDialog();
            view.loadUrl("javascript:(function(){document.getElementsByClassName('header_top_bottom_holder').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('title_outer title_without_animation').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('uncover').item(0).style.display ='none';})()");
        }
    }
}
