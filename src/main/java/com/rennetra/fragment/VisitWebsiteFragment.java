/*
 * Opens a configured reference either in an embedded AdvancedWebView or as a phone call.
 * onCreateView shows a progress dialog and sets the toolbar title from the stored feature name,
 * falling back to the app name. initView then configures the web view and reads the reference from
 * preferences. A valid mobile number goes to BaseActivity.makeCall and the screen is popped with
 * onBackPressed; any other value is loaded through WebViewUtil.openWebURL. MyBrowser closes the
 * progress dialog when a page finishes and injects scripts that hide page elements.
 * onActivityCreated shows an informational popup when a message is stored, and activity results
 * are forwarded to the web view.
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
import com.rennetra.util.Utility;
import com.rennetra.util.WebViewUtil;

import im.delight.android.webview.AdvancedWebView;

public class VisitWebsiteFragment extends BaseFragment implements AdvancedWebView.Listener {
    private AdvancedWebView mWebview;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The empty default means a popup appears only when a non-empty message has been stored.
        String msg = SharedPreferencesUtil.getInstance().getStringValue("visit_website_active_message","");
        if(!TextUtils.isEmpty(msg)){
            showPopUp(msg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Closed either by MyBrowser.onPageFinished or, for phone numbers, directly in initView.
        ProgressBarUtil.showProgressDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name",getString(R.string.app_name)));
        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        initView(view);
        return view;
    }

    private void initView(View view) {
        mWebview = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        WebSettings webSettings = mWebview.getSettings();
        // JavaScript must be enabled for the javascript: URLs that MyBrowser loads after each
        // page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        mWebview.setWebViewClient(new MyBrowser());
        // The initial scale of 30 percent, combined with overview mode and a wide viewport, starts
        // the page zoomed out so its full width fits.
        mWebview.setInitialScale(30);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.setScrollbarFadingEnabled(false);
        // Registers this fragment for AdvancedWebView's page and download callbacks, which are all
        // empty here.
        mWebview.setListener(getActivity(), this);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
       // the reference may be a phone number instead of a web address
       String url= SharedPreferencesUtil.getInstance().getStringValue("visit_website_reference","http://www.zocdoc.com/");
       if(Utility.isValidMobile(url)){
           // Dismissed here because no page load follows on this path to end the dialog.
           ProgressBarUtil.dismissProgressDialog();
           ((BaseActivity)getActivity()).makeCall(url);
           ((BaseActivity)getActivity()).onBackPressed();
       }else {
           WebViewUtil.openWebURL(getActivity(), mWebview, url);
       }
    }

    /**
     * This screen starts no API requests, so the completion callback does nothing.
     */
    @Override
    public void onTaskCompleted(APIBaseClass apiBaseClass, int requestCode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the web view can receive the results of activities it launched itself.
        mWebview.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Opens the URL in whichever installed app handles ACTION_VIEW. If no app handles it, only a
     * toast is shown and the progress dialog is left as it is.
     */
    private void launchDocumentViewer(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getActivity().startActivity(intent);
            ProgressBarUtil.dismissProgressDialog();
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getActivity(), "No Document Viewer Installed", Toast.LENGTH_LONG).show();
        }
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
     * Each script hides item(0) of its class; if a page has no such element, item(0) is null and
     * only that one script fails, because each runs in its own loadUrl call.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressBarUtil.dismissProgressDialog();
            // hide page header and title elements
            view.loadUrl("javascript:(function(){document.getElementsByClassName('scroll_header_top_area').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('title_outer title_without_animation').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('uncover').item(0).style.display ='none';})()");
        }
    }

    /**
     * The positive-button listener does nothing, so the alert only informs the user.
     */
    private void showPopUp(String message) {
        DialogUtil.showAlert(getActivity(), message, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

}
