/*
 * Loads a web page whose address comes from stored preferences into an AdvancedWebView, with a
 * progress dialog covering the load. onCreateView shows the dialog, configures the host activity's
 * toolbar and calls initView, which sets up the view and starts loading. The inner MyBrowser
 * client dismisses the dialog when each page finishes and hides parts of the page by script.
 * onActivityCreated later shows a stored message, if any, in an alert. The fragment is the web
 * view's listener, but every listener callback is empty.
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

public class FindADoctorFragment extends Fragment implements AdvancedWebView.Listener {

    /**
     * Assigned in initView; onActivityResult reads it and so depends on onCreateView having run.
     */
    private AdvancedWebView mWebview;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing or empty message for this screen means no popup.
        final String msg = SharedPreferencesUtil.getInstance().getStringValue("find_a_doctor_active_message","");
        if(!TextUtils.isEmpty(msg))
            showPopUp(msg);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stays visible until MyBrowser.onPageFinished dismisses it.
        ProgressBarUtil.showProgressDialog(getActivity());
        final View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        ((BaseActivity)getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name",getString(R.string.app_name)));
        ((BaseActivity)getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();

        // The casts above require a BaseActivity host, or they throw ClassCastException.
        initView(view);
        return view;
    }

    // Sets up the web view and loads the doctor reference page
    private void initView(final View view){

        // The layout must contain wv_base_webview as an AdvancedWebView, or this cast fails.
        mWebview = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        mWebview.setWebViewClient(new MyBrowser());
        // Starts the page at 30 percent scale.
        mWebview.setInitialScale(30);
// Setting below two lines will make page as mobile view.
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);

        mWebview.setScrollbarFadingEnabled(false);
        // Registers this fragment for the empty Listener callbacks below.
        mWebview.setListener(getActivity(), this);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The default applies only when the key is absent; a stored empty string is passed on
        // unchanged, since nothing here checks for it.
        String referenceUrl = SharedPreferencesUtil.getInstance().getStringValue("find_a_doctor_reference", "http://www.zocdoc.com/");
        WebViewUtil.openWebURL(getActivity(),mWebview,referenceUrl);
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
