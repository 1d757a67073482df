/*
 * Loads a web page whose address comes from stored preferences into an AdvancedWebView, with a
 * progress dialog covering the load. onCreateView shows the dialog, sets up the host activity's
 * toolbar and calls initView, which configures zoom, scale, caching and a custom user agent before
 * loading. The dialog is dismissed both by MyBrowser and by the listener's onPageFinished, and
 * MyBrowser also hides parts of the page by script. onActivityCreated then shows a stored message,
 * if any, in an alert. The fragment extends BaseFragment, whose onTaskCompleted it leaves empty.
 */
package com.rennetra.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.WebViewUtil;

import im.delight.android.webview.AdvancedWebView;

public class FindAnOpticianFragment extends BaseFragment implements AdvancedWebView.Listener{

    /**
     * Assigned in initView; onActivityResult reads it and needs onCreateView to have run first.
     */
    private AdvancedWebView mWebview;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing or empty message for this screen means no popup.
        final String msg = SharedPreferencesUtil.getInstance().getStringValue("find_an_optician_active_message","");
        if(!TextUtils.isEmpty(msg))
            showPopUp(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Dismissed later by either page-finished path, whichever runs first.
        ProgressBarUtil.showProgressDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        ((BaseActivity)getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name",getString(R.string.app_name)));
        ((BaseActivity)getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();

        // The casts above require a BaseActivity host, or they throw ClassCastException.
        initView(view);
        return view;
    }

    // Sets up the web view and loads the optician reference page
    private void initView(final View view){

        // The layout must contain wv_base_webview as an AdvancedWebView, or this cast fails.
        mWebview = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        // Replaced by the later setUserAgentString call in this method; only the last value set is
        // sent.
        settings.setUserAgentString("User-Agent");

        mWebview.setWebViewClient(new MyBrowser());
        // Starts the page at 30 percent scale.
        mWebview.setInitialScale(30);
        // Setting below two lines will make page as mobile view.
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);

        mWebview.setScrollbarFadingEnabled(false);
        // Registers this fragment for the Listener callbacks below; onPageFinished there also
        // dismisses the dialog.
        mWebview.setListener(getActivity(), this);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        mWebview.getSettings().setAppCacheEnabled(true);
        // LOAD_DEFAULT uses cached copies when the cache rules allow and the network otherwise.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; <Android Version>; <Build Tag etc.>) AppleWebKit/<WebKit Rev> (KHTML, like Gecko) Chrome/<Chrome Rev> Mobile Safari/<WebKit Rev>");
        // The stored address wins; the same built-in default covers both an absent key and a
        // stored empty value.
        String referenceUrl = SharedPreferencesUtil.getInstance().getStringValue("find_an_optician_reference", "http://www.zocdoc.com/");
        if(referenceUrl!=null && !referenceUrl.isEmpty())
            WebViewUtil.openWebURL(getActivity(),mWebview,referenceUrl);
        else
            WebViewUtil.openWebURL(getActivity(),mWebview,"http://www.zocdoc.com/");
    }

    /**
     * For each finished load it dismisses the progress dialog, then each of the three scripts
     * hides the first element with its class name.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressBarUtil.dismissProgressDialog();
            // Hide the page's header elements
            view.loadUrl("javascript:(function(){document.getElementsByClassName('scroll_header_top_area').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('title_outer title_without_animation').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('uncover').item(0).style.display ='none';})()");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);
        // Lets the web view handle results of activities it started itself.
        mWebview.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {
        // Dismisses the dialog a second time after MyBrowser does, so the dialog utility must cope
        // with a dialog that is already gone.
        ProgressBarUtil.dismissProgressDialog();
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
     * Required by BaseFragment; no API task result is handled here.
     */
    @Override
    public void onTaskCompleted(APIBaseClass apibc, int taskType) {

    }

    /**
     * Opens a document address with ACTION_VIEW; the progress dialog is dismissed only once the
     * activity starts, and a long toast is shown if no app can open it.
     */
    private void launchDocumentViewer(String docPath){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse(docPath);
            intent.setData(data);
            getActivity().startActivity(intent);
            ProgressBarUtil.dismissProgressDialog();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No Document Viewer Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the stored message in an alert; the positive-button callback adds no action of its
     * own.
     */
    private void showPopUp(String msg){
        DialogUtil.showAlert(getActivity(), msg, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

}
