package com.rennetra.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennetra.R;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.WebViewUtil;

import im.delight.android.webview.AdvancedWebView;

/**
 * First tab of the terms and privacy screen, beside PrivacyPolicy: the terms page stored at
 * sign-in under "terms_of_use".
 */
public class TermsOfUse extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        AdvancedWebView webview = (AdvancedWebView) view.findViewById(R.id.wv_base_webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the dialog TermsAndPrivacyFragment opened.
                ProgressBarUtil.dismissProgressDialog();
            }
        });
        String url = SharedPreferencesUtil.getInstance().getStringValue("terms_of_use", getString(R.string.terms_of_use));
        WebViewUtil.openWebURL(getActivity(), webview, url);
        return view;
    }
}
