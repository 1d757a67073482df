/*
 * Shows a web page in the fragment's WebView, choosing between two URLs stored in shared
 * preferences according to an intent extra. onCreate reads the extra into mRxIsShopLocally.
 * onCreateView opens a progress dialog and calls initView, which configures the WebView and starts
 * the load. The MyBrowser client closes the dialog when a page finishes and hides three page
 * elements with injected JavaScript. The flag must be set before initView runs, and the lifecycle
 * order of onCreate before onCreateView ensures that.
 */
package com.rennetra.fragment;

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

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;

public class CaptivatedHealthRxWebsearchFragment extends Fragment {

    private static final double PIC_WIDTH = 360;
    /**
     * Stays false when the activity's intent has no extras, so the first URL is loaded by default.
     */
    private boolean mRxIsShopLocally = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity().getIntent().getExtras() != null) {
            String isShopLocally = getActivity().getIntent().getExtras().getString("is_shop_90_or_shop_locally");
            // Matching ignores case, so an extra of "RX_SHOP_LOCALLY_URL" selects the second page;
            // a null, empty or any other value selects the first.
            if (!TextUtils.isEmpty(isShopLocally) && isShopLocally.equalsIgnoreCase("rx_shop_locally_url")) {
                mRxIsShopLocally = true;
            } else {
                mRxIsShopLocally = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dismissed in MyBrowser.onPageFinished, so the dialog stays up until the page load
        // completes.
        ProgressBarUtil.showProgressDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_captivated_health_rx_websearch, container, false);
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));
        ((BaseActivity) getActivity()).getSupportActionBar();
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Both branches set up the WebView the same way and differ only in the preference key read
        // for the URL and the fallback used when that key is absent.
        if (!mRxIsShopLocally) {
            WebView wv = (WebView) view.findViewById(R.id.wv_captivated_health);
            WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            // With a client set, links open inside this WebView, and page-finish events reach
            // MyBrowser.
            wv.setWebViewClient(new MyBrowser());
            // A 30 percent initial scale, together with overview mode and a wide viewport, starts
            // the page zoomed out to fit the width; built-in zoom lets the user enlarge it.
            wv.setInitialScale(30);
            wv.getSettings().setLoadWithOverviewMode(true);
            wv.getSettings().setUseWideViewPort(true);
            wv.setScrollbarFadingEnabled(false);
            wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            wv.loadUrl(SharedPreferencesUtil.getInstance().getStringValue("rx_90days_trial_url", "http://rx-meds.example/"));
        } else {
            WebView wv = (WebView) view.findViewById(R.id.wv_captivated_health);
            WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            wv.setWebViewClient(new MyBrowser());
            wv.setInitialScale(30);
            wv.getSettings().setLoadWithOverviewMode(true);
            wv.getSettings().setUseWideViewPort(true);
            wv.setScrollbarFadingEnabled(false);
            wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            wv.loadUrl(SharedPreferencesUtil.getInstance().getStringValue("rx_shop_locally_url", "https://m.goodrx.com/search?c=YOUR_PARTNER_ID/"));
        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressBarUtil.dismissProgressDialog();
            // Hide the page's header and banner elements once it has loaded
            view.loadUrl("javascript:(function(){" +
                    "document.getElementsByClassName('scroll_header_top_area').item(0).style.display ='none';})()");
            // Each injected script is a separate load and hides only the first element with its
            // class, so a missing class breaks that one script and not the ones after it.
            view.loadUrl("javascript:(function(){" +
                    "document.getElementsByClassName('title_outer title_without_animation').item(0).style.display ='none';})()");
            view.loadUrl("javascript:(function(){" +
                    "document.getElementsByClassName('uncover').item(0).style.display ='none';})()");

        }
    }
}
