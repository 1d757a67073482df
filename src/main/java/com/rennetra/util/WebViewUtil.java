package com.rennetra.util;

import android.content.Context;
import android.webkit.WebView;

import com.rennetra.R;

public class WebViewUtil {

    /**
     * Loads url into webView. Offline, the progress spinner is closed and the network alert shown
     * instead.
     */
    public static void openWebURL(Context context, WebView webView, String url) {
        if (NetworkUtil.isOnline(context)) {
            webView.loadUrl(url);
        } else {
            ProgressBarUtil.dismissProgressDialog();
            DialogUtil.showAlert(context, context.getString(R.string.network_problem));
        }
    }
}
