/*
 * Opens a full-screen WebView on a URL stored in shared preferences, falling back to a fixed
 * search page when none is stored. JavaScript and pinch zoom are enabled, and the page is laid out
 * wide and zoomed out to fit the screen. MyBrowser keeps navigation inside the WebView and
 * dismisses the shared progress dialog after each page load.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennetra.R;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;

public class RxShopLocallyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rx_shop_locally);
        final WebView webview = (WebView) findViewById(R.id.wv_shop_locally);
        final WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // Setting a WebViewClient makes links open inside this WebView instead of an external
        // browser.
        webview.setWebViewClient(new MyBrowser());
        // Starts at 30 percent scale; together with overview mode and a wide viewport, the page
        // first shows zoomed out to the screen width.
        webview.setInitialScale(30);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.setScrollbarFadingEnabled(false);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setUserAgentString("User-Agent");
        webview.getSettings().setAppCacheEnabled(true);

        String url = SharedPreferencesUtil.getInstance().getStringValue("rx_shop_locally_url", "http://www.google.com");
        webview.loadUrl(url);
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dismisses any progress dialog held by ProgressBarUtil after each page finishes; this
            // activity does not show one itself.
            ProgressBarUtil.dismissProgressDialog();
        }
    }
}
