/*
 * Shows a web page in an AdvancedWebView whose address comes back from a PokitdokDataApi request
 * rather than being known up front. onCreateView sets up the toolbar and WebView, raises a
 * progress dialog, fires the request with code 42 and this fragment as callback, and may show a
 * stored notice. onTaskCompleted later dismisses that dialog. On status 200 it loads the returned
 * redirect URL on the main thread, status 402 hands the activity to Utility.reDirectToUpdatePin,
 * and any other status shows a toast. The WebView listener callbacks do nothing.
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
import com.rennetra.api.PokitdokDataApi;
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.Log;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

import im.delight.android.webview.AdvancedWebView;

public class PokitdokFragment extends BaseFragment implements AdvancedWebView.Listener {
    private AdvancedWebView mWebView;
    private PokitdokDataApi mPokitdokDataApi;
    /**
     * Notice text read from the "pokitdoc_service_active_message" preference; a null or empty
     * value means no popup is shown.
     */
    private String mActiveMessage;
    private String TAG = PokitdokFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        mWebView = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        // The dialog stays up until onTaskCompleted dismisses it, so it covers the whole wait for
        // the redirect URL.
        ProgressBarUtil.showProgressDialog(getActivity());
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));
        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        // JavaScript is enabled so the loaded page's scripts run, and zoom is both supported and
        // given built-in controls.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);

        //following code is for making webpage responsive according to the screen size of the smartphone
        mWebView.setInitialScale(30);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        //keeps the scrollbars visible and drawn outside the web content
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setListener(getActivity(), this);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        SharedPreferencesUtil.getInstance().getStringValue("USER_ID", "");
        mPokitdokDataApi = new PokitdokDataApi();
        // Request code 42 is passed through to onTaskCompleted. That method reads the result from
        // mPokitdokDataApi rather than from its arguments, so this field must keep the same
        // instance.
        mPokitdokDataApi.executeRequest(42, this);
        mActiveMessage = SharedPreferencesUtil.getInstance().getStringValue("pokitdoc_service_active_message", null);
        if (mActiveMessage != null && !mActiveMessage.isEmpty())
            showPopUp(mActiveMessage);
        return view;

    }

    /**
     * Shows the message in an alert whose OK button only closes it, since the listener body is
     * empty.
     */
    private void showPopUp(String message) {
        DialogUtil.showAlert(getActivity(), message, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
    }


    /**
     * Once a page loads, this client dismisses the progress dialog and hides the first element of
     * each of three CSS class lists by running JavaScript in the page. Each loadUrl runs its own
     * script, so if a class is absent, item(0) is null and only that one script fails.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            ProgressBarUtil.dismissProgressDialog();
            view.loadUrl("javascript:(function(){document.getElementsByClassName('scroll_header_top_area').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('title_outer title_without_animation').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){document.getElementsByClassName('uncover').item(0).style.display ='none';})()");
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
    public void onTaskCompleted(APIBaseClass apiBase, int requestCode) {
        // A null activity means the fragment was detached before the response arrived, so nothing
        // is touched.
        if (getActivity() == null) return;
        ProgressBarUtil.dismissProgressDialog();
        // A null response model leaves the screen as it is, with the dialog already dismissed.
        if (mPokitdokDataApi.mPokitdokApiResponseModel != null) {
            if (mPokitdokDataApi.mPokitdokApiResponseModel.getStatus_code() == 200) {

                final String url = mPokitdokDataApi.mPokitdokApiResponseModel.getRedirect_url();
                Log.v(TAG, "Load url " + url);
                // The URL is held in a final local so the Runnable can use it, and loadUrl is
                // posted to the main thread because WebView calls must run there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url);
                    }
                });

            } else if (mPokitdokDataApi.mPokitdokApiResponseModel.getStatus_code() == 402) {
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
    public void onErrorOccur(APIBaseClass apiBase, int errorCode) {
        // All error handling is left to BaseFragment.
        super.onErrorOccur(apiBase, errorCode);
    }
}
