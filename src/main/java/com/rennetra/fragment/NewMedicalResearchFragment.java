/*
 * Loads the address stored under "medical_research_reference" into an AdvancedWebView with
 * JavaScript, zoom and a wide viewport enabled. onCreateView opens a progress dialog, sets up the
 * toolbar and builds the web view through initView. MyBrowser.onPageFinished later closes that
 * dialog and injects scripts that hide page elements by CSS class. A stored
 * "medical_research_active_message" is shown as an alert once the activity is created. The
 * AdvancedWebView.Listener callbacks have empty bodies, and activity results are forwarded to the
 * web view.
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
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.WebViewUtil;

import im.delight.android.webview.AdvancedWebView;

/**
 * this class is to show medical research fragment
 */
public class NewMedicalResearchFragment extends Fragment implements AdvancedWebView.Listener {
    private static final String TAG = NewMedicalResearchFragment.class.getSimpleName();
    private AdvancedWebView mWebview;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An empty or missing message shows no alert.
        String popUpMessage = SharedPreferencesUtil.getInstance().getStringValue("medical_research_active_message", "");
        if (!TextUtils.isEmpty(popUpMessage)) {

            showPopUp(popUpMessage);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog is opened before the page begins loading; MyBrowser.onPageFinished closes it.
        ProgressBarUtil.showProgressDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        String featureName = SharedPreferencesUtil.getInstance().getStringValue("feature_name",getString(R.string.app_name));
        ((BaseActivity)getActivity()).setToolbarTitle(featureName);
        ((BaseActivity)getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        initView(view);
        return view;
    }

    private void initView(View view) {
        mWebview = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        mWebview.setWebViewClient(new MyBrowser());
        // An initial scale of 30 starts the page at 30 percent zoom. Overview mode together with
        // the wide viewport loads the page zoomed out to its full width.
        mWebview.setInitialScale(30);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.setScrollbarFadingEnabled(false);
        // Registers this fragment for the Listener callbacks below, all of which do nothing.
        mWebview.setListener(getActivity(), this);
        mWebview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // A fixed default address is used when no reference is stored.
        String medicalResearchReferenceURL = SharedPreferencesUtil.getInstance().getStringValue("medical_research_reference", "https://www.google.com");
        Log.d(TAG, "mHealthCare101URL " + medicalResearchReferenceURL);
        WebViewUtil.openWebURL(getActivity(), mWebview, medicalResearchReferenceURL);
    }

    private void launchDocumentViewer(String url) {
        try {
            // Any installed app that handles ACTION_VIEW for the URL may open it. The progress
            // dialog is dismissed only after startActivity succeeds; if no app matches, a toast is
            // shown and the dialog is left as it was.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            getActivity().startActivity(intent);
            ProgressBarUtil.dismissProgressDialog();
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getActivity(), "No Document Viewer Installed", Toast.LENGTH_LONG).show();
        }
    }

     /*Dismisses the loader and hides the page's header elements once the page has loaded*/
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressBarUtil.dismissProgressDialog();
            // Each script hides only the first element with its class, because it uses item(0).
            // The second selector matches only elements carrying both classes. Each script runs in
            // its own loadUrl, so a page lacking one class makes only that script fail.
            view.loadUrl("javascript:(function(){"
                    + "document.getElementsByClassName('scroll_header_top_area').item(0).style.display ='none';"
                    + "})()");
            view.loadUrl("javascript:(function(){"
                    + "document.getElementsByClassName('title_outer title_without_animation').item(0).style.display ='none';"
                    + "})()");
            view.loadUrl("javascript:(function(){"
                    + "document.getElementsByClassName('uncover').item(0).style.display ='none';"
                    + "})()");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every activity result on to the web view as well as to the base fragment.
        mWebview.onActivityResult(requestCode, resultCode, intent);
    }

    private void showPopUp(String popUpMsg) {
        // The positive button adds nothing beyond the dialog's own handling.
        DialogUtil.showAlert(getActivity(), popUpMsg, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    /**
     * Page progress is handled by MyBrowser instead. Downloads and external page requests reported
     * here are ignored.
     */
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
