/*
 * Loads a web page whose address comes from stored preferences into a full-screen AdvancedWebView,
 * with a progress dialog covering the load. onCreateView shows the dialog, sets up the host
 * activity's toolbar and calls initView, which configures the view and starts the load. The inner
 * MyBrowser client dismisses the dialog when a page finishes and then hides parts of the page by
 * script. onActivityCreated runs after the view exists and shows a stored message, if any, in an
 * alert. The fragment is also the web view's listener, and of those callbacks only the error
 * callback does anything.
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

public class EmployeeBenefitsHandbookFragment extends Fragment implements AdvancedWebView.Listener {

    /**
     * Set once in initView; the error callback and onActivityResult read it and assume
     * onCreateView has already run.
     */
    private AdvancedWebView mWebview;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key belongs to this screen only; a missing value falls back to the empty string, and
        // then no popup is shown.
        final String msg = SharedPreferencesUtil.getInstance().getStringValue("employee_benefits_handbook_active_message", "");
        if (!TextUtils.isEmpty(msg))
            showPopUp(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Shown before the view is inflated; it stays up until MyBrowser.onPageFinished dismisses
        // it.
        ProgressBarUtil.showProgressDialog(getActivity());
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        ((BaseActivity)getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name",getString(R.string.app_name)));
        ((BaseActivity)getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();

        // The casts above require the host activity to be a BaseActivity, otherwise they throw
        // ClassCastException before the web view is set up.
        initView(view);
        return view;
    }

    // Sets up the web view and loads the handbook reference page
    private void initView(final View view){

        // The inflated layout must hold wv_base_webview as an AdvancedWebView, or this cast fails.
        mWebview = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        // MyBrowser gets the platform's page-finished event; the listener set below gets
        // AdvancedWebView's own callbacks.
        mWebview.setWebViewClient(new MyBrowser());
        // Starts the page at 30 percent scale.
        mWebview.setInitialScale(30);
// Setting below two lines will make page as mobile view.
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);

        mWebview.setScrollbarFadingEnabled(false);
        // Registers this fragment for the Listener methods implemented below.
        mWebview.setListener(getActivity(), this);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // A stored address wins and the built-in default is used only when the key is absent; the
        // check below also catches a stored empty string, so the load never gets an empty address.
        String referenceUrl = SharedPreferencesUtil.getInstance().getStringValue("employee_benefits_handbook_reference", "https://www.google.com");
        if(referenceUrl!=null && !referenceUrl.isEmpty())
            WebViewUtil.openWebURL(getActivity(),mWebview,referenceUrl);
        else
            WebViewUtil.openWebURL(getActivity(),mWebview,"https://www.google.com");
    }

    /**
     * Opens a document address in any app that handles ACTION_VIEW; the progress dialog is
     * dismissed only once that activity starts, and when no app matches, a long toast is shown
     * instead.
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

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    /**
     * Runs for each finished load: it dismisses the progress dialog, then each of the three
     * scripts hides the first element with its class name.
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
        // Passes results on so the web view can handle activities it started itself.
        mWebview.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Only WebViewClient.ERROR_UNSUPPORTED_SCHEME is handled. Every other error is ignored.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Unsupported scheme: reload the page and offer the Dropbox app
        if(errorCode==WebViewClient.ERROR_UNSUPPORTED_SCHEME){
            // Example: for a URL ending in file.pdf?dl=0, dropping the last five characters
            // removes ?dl=0 and reloads file.pdf.
            if (mWebview.getUrl().contains(".pdf?dl=0")) {
                mWebview.loadUrl(mWebview.getUrl().substring(0, mWebview.getUrl().length() - 5));
            } else {
                // Any other URL is reloaded as it is.
                mWebview.loadUrl(mWebview.getUrl());
            }
            // Then the app's store listing opens with ACTION_VIEW.
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.dropbox.android")
            );
            // loadUrl does not block, so the reload above carries on behind the app store page.
            startActivity(intent);
        }
    }

    @Override
    public void onPageFinished(String url) {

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

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

}
