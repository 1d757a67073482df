package com.rennetra.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.WebViewUtil;

import im.delight.android.webview.AdvancedWebView;

/**
 * Shows the URL of the last notification ("pop_up_web_view") in a web view. The side-menu web
 * pages extend it and name their own URL and active message.
 */
public class PopUpWebViewFragment extends BaseFragment implements AdvancedWebView.Listener {
    private AdvancedWebView mWebview;

    protected String getUrl() {
        return SharedPreferencesUtil.getInstance().getStringValue("pop_up_web_view", "");
    }

    protected String getActiveMessage() {
        return "";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String msg = getActiveMessage();
        if (!TextUtils.isEmpty(msg)) {
            DialogUtil.showAlert(getActivity(), msg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressBarUtil.showProgressDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));
        activity.setEnableNavigationDrawerMenuIcon(true);
        activity.showDashBoardIcon(activity);
        activity.showHelpButton();
        mWebview = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ProgressBarUtil.dismissProgressDialog();
            }
        });
        mWebview.setListener(getActivity(), this);
        WebViewUtil.openWebURL(getActivity(), mWebview, getUrl());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mWebview.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBaseClass, int requestCode) {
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
}
