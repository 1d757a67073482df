/*
 * Fetches a redirect URL from a discovery-benefits request and shows that page in a
 * JavaScript-enabled web view. onCreateView sets up the toolbar and web view, shows a progress
 * dialog and starts the request with code 41, so the result arrives later in onTaskCompleted. That
 * callback dismisses the progress dialog and branches on the response status: 200 loads the URL on
 * the main thread, 402 sends the user to update their PIN, and any other code shows a toast. A
 * message stored in shared preferences, if present and non-empty, is shown as an alert as soon as
 * the view is built.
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
import android.widget.Toast;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.ChatBotApi;
import com.rennetra.api.DiscoveryBenefitsDataApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import im.delight.android.webview.AdvancedWebView;

/**
 * Receives API results through the BaseFragment callbacks and web-view page events through
 * AdvancedWebView.Listener, whose methods here all have empty bodies.
 */
public class DiscoveryBenefitsFragment extends BaseFragment implements AdvancedWebView.Listener {


    /**
     * Created in onCreateView and loaded from onTaskCompleted, so a result that arrives before the
     * view exists has no web view to load into.
     */
    private AdvancedWebView mWebView;
    private String mActiveMessage;
    /**
     * Kept as a field because onTaskCompleted reads the parsed response model from this same
     * instance rather than from the request argument.
     */
    private DiscoveryBenefitsDataApi mDiscoveryBenefitsDataApi;
    private ChatBotApi chatBotApi;

    private String TAG = DiscoveryBenefitsFragment.class.getSimpleName();

    /**
     * Shows the progress dialog before the request starts; onTaskCompleted or onErrorOccur dismisses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        mWebView = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        ProgressBarUtil.showProgressDialog(getActivity());
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().
                getStringValue("feature_name", getString(R.string.app_name)));
        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        // Together with overview mode and the wide viewport below, the page opens zoomed out to 30
        // percent and laid out to fit the screen width; the user can zoom in with the built-in
        // controls.
        mWebView.setInitialScale(30);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.setScrollbarFadingEnabled(false);
        // Registers this fragment for page start, finish, error and download events, which are all
        // ignored here.
        mWebView.setListener(getActivity(), this);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        String mUserId = SharedPreferencesUtil.getInstance().
                getStringValue("USER_ID", "");


        // May be null or empty, in which case no popup is shown.
        mActiveMessage = SharedPreferencesUtil.getInstance().
                getStringValue("", null);


        // The request runs asynchronously, so the popup below can appear while the progress dialog
        // is still up.
        callDiscoveryAPI();


        if (mActiveMessage != null && !mActiveMessage.isEmpty()) {
            showPopUp(mActiveMessage);

        }

        return view;
    }

    // setting up API - discovery benefits
    private void callDiscoveryAPI() {
        mDiscoveryBenefitsDataApi = new DiscoveryBenefitsDataApi();
        // The code 41 is passed back as requestCode in onTaskCompleted, though the handler does
        // not check it.
        mDiscoveryBenefitsDataApi.executeRequest(41, this);
    }

    private void showPopUp(String message) {

        // The positive button only closes the alert; the stored message itself is left unchanged.
        DialogUtil.showAlert(getActivity(),
                message,
                new StriveDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
    }


    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressBarUtil.dismissProgressDialog();

            // hide the page's header and banner elements
            view.loadUrl("javascript:(function(){document.getElementsByClassName('scroll_header_top_area').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('title_outer title_without_animation').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('uncover').item(0).style.display ='none';})()");
        }

    }

    @Override
    public void onTaskCompleted(APIBaseClass request, int requestCode) {
        // Stops early if the fragment has been detached, because every branch below needs the
        // activity; in that case the progress dialog is not dismissed here.
        if (getActivity() == null) return;
        ProgressBarUtil.dismissProgressDialog();
        // With no parsed model, nothing else happens beyond closing the progress dialog.
        if (mDiscoveryBenefitsDataApi.mDiscoveryBenefitsApiResponseModel != null) {

            if (mDiscoveryBenefitsDataApi.mDiscoveryBenefitsApiResponseModel.getStatus_code() == 200) {

                final String mUrl = mDiscoveryBenefitsDataApi.mDiscoveryBenefitsApiResponseModel.getRedirect_url();
                Log.v(TAG,"Load url "+ mUrl);

                // WebView methods must be called on the main thread, and this callback may arrive
                // on another one.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        mWebView.loadUrl(mUrl);
                    }
                });


            } else if (mDiscoveryBenefitsDataApi.mDiscoveryBenefitsApiResponseModel.getStatus_code() == 402) {

                // Status 402 is treated as a request to set a new PIN, so no page is loaded.
                Utility.reDirectToUpdatePin(getActivity());
            } else {
                // This runs on the request's thread; a toast needs the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getContext(), "Something goes Wrong....", Toast.LENGTH_SHORT).show();
                    }
                });

            }


        }
    }

    @Override
    public void onErrorOccur(APIBaseClass request, int errorCode) {
        super.onErrorOccur(request, errorCode);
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
