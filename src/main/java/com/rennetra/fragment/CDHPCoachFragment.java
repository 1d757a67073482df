/*
 * Shows a web page in an AdvancedWebView, using the address stored in shared preferences under
 * cdhp_coach_reference, or a built-in address when none is stored. onCreateView sets the toolbar
 * from stored preferences and configures the web view. onActivityCreated then shows any message
 * stored under cdhp_coach_active_message in an alert. MyBrowser dismisses the progress dialog
 * shown at creation once a page finishes, and hides parts of the page by script. Activity results
 * are passed on to the web view.
 */
package com.rennetra.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.WebViewUtil;

import im.delight.android.webview.AdvancedWebView;

/**
 * Extends the support Fragment directly and registers itself as the web view's listener; the
 * listener callbacks below take no action.
 */
public class CDHPCoachFragment extends Fragment implements AdvancedWebView.Listener {

    private AdvancedWebView mWebview;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With an empty default, the popup appears only when a non-empty message has been stored.
        String msg = SharedPreferencesUtil.getInstance().getStringValue("cdhp_coach_active_message","");
        if (!TextUtils.isEmpty(msg)) {
            showPopUp(msg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog stays up until MyBrowser.onPageFinished dismisses it. The toolbar title set
        // below is the stored feature_name, or the app name when none is stored.
        ProgressBarUtil.showProgressDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name",getString(R.string.app_name)));
        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        initView(view);
        return view;

    }

    //function to Initialise the webView
    private void initView(View view) {

        mWebview = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        mWebview.setWebViewClient(new MyBrowser());
        // Starts at 30 percent zoom; overview mode and a wide viewport fit the page to the screen
        // width.
        mWebview.setInitialScale(30);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.setScrollbarFadingEnabled(false);
        // Registers this fragment, together with the host activity, as the
        // AdvancedWebView.Listener.
        mWebview.setListener(getActivity(), this);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // A stored address under cdhp_coach_reference takes precedence; the literal is used only
        // when none is stored.
        String cdhpCoachUrl = SharedPreferencesUtil.getInstance().getStringValue("cdhp_coach_reference", "https://www.cdhpcoach.com/");
        WebViewUtil.openWebURL(getActivity(),mWebview,cdhpCoachUrl);
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressBarUtil.dismissProgressDialog();
            // Each script hides only the first element with the given class; a page without one
            // makes just that script fail.
            view.loadUrl("javascript:(function(){document.getElementsByClassName('scroll_header_top_area').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('title_outer title_without_animation').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('uncover').item(0).style.display ='none';})()");
        }

    }

    /**
     * Opens docPath in any app that handles ACTION_VIEW. If no app can, a toast is shown and the
     * progress dialog is left as it was.
     */
    private void launchDocumentViewer(String docPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(docPath));
            getActivity().startActivity(intent);
            ProgressBarUtil.dismissProgressDialog();
        } catch (ActivityNotFoundException e) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result so AdvancedWebView receives results of activities it started itself.
        mWebview.onActivityResult(requestCode, resultCode, intent);
    }

    private void showPopUp(String msg) {
        // The positive button's listener does nothing, so the alert only informs.
        DialogUtil.showAlert(getActivity(), msg, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
            }
        });

    }

}
