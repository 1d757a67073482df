/*
 * Loads a chat page into an AdvancedWebView whose address comes from a server request.
 * onCreateView configures the WebView, registers this fragment as its listener and sends a
 * ChatBotApi request built from the stored user ID. onTaskCompleted then closes the progress
 * dialog and loads the returned redirect URL on the UI thread. The ChatBotApi instance is kept in
 * a field because its parsed chatBotModel is read only when that callback arrives.
 */
package com.rennetra.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.ChatBotApi;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;

import im.delight.android.webview.AdvancedWebView;

public class ChatBotFragment extends BaseFragment implements AdvancedWebView.Listener {

    private String TAG = ChatBotFragment.class.getSimpleName();
    private AdvancedWebView mWebView;
    private ChatBotApi chatBotApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_bot, container, false);
        mWebView = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);

        // The dialog opened here is dismissed in onTaskCompleted or onErrorOccur.
        ProgressBarUtil.showProgressDialog(getActivity());
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));
        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        mWebView.setInitialScale(30);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setScrollbarFadingEnabled(false);
        // This fragment receives the page events declared below, and each of those handlers is
        // empty, so page start, finish, error, download and external-page events are ignored here.
        mWebView.setListener(getActivity(), this);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // When no user ID is stored, an empty string is used and the request is still sent.
        String userId = SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        chatBotApi = new ChatBotApi(userId);
        // 31 is the request ID passed back to onTaskCompleted, which does not check it.
        chatBotApi.executeRequest(31, this);

        return view;
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBaseClass, int requestId) {
        // The callback can arrive after the fragment has left its activity; with no activity there
        // is no UI thread to post to, so it returns.
        if (getActivity() == null) return;
        ProgressBarUtil.dismissProgressDialog();
        Log.v(TAG, "Load url "+chatBotApi.chatBotModel.getRedirect_url());
        // WebView methods must be called on the UI thread, so the load is posted there instead of
        // running on the callback's thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The model is read when the Runnable runs, so the URL is whatever the completed
                // request parsed.
                mWebView.loadUrl(chatBotApi.chatBotModel.getRedirect_url());
            }
        });
    }

    @Override
    public void onErrorOccur(APIBaseClass apiBaseClass, int errorCode) {
        // Adds nothing to BaseFragment's handling of a failed request.
        super.onErrorOccur(apiBaseClass, errorCode);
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

    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressBarUtil.dismissProgressDialog();
            // Hide the page's header and banner elements once it has loaded
            view.loadUrl("javascript:(function(){" +
                    "document.getElementsByClassName('scroll_header_top_area').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){" +
                    "document.getElementsByClassName('title_outer title_without_animation').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){" +
                    "document.getElementsByClassName('uncover').item(0).style.display ='none';})()");
        }
    }
}
