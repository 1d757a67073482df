package com.rennetra.fragment;

import android.text.TextUtils;

import com.rennetra.util.SharedPreferencesUtil;

/**
 * Opens the rx_pricing feature's reference page, or the "url" argument when a caller (the find
 * prices screen) passes one.
 */
public class RxWebSearchFragment extends PopUpWebViewFragment {

    @Override
    protected String getUrl() {
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return SharedPreferencesUtil.getInstance().getStringValue("rx_pricing_reference", "");
    }

    @Override
    protected String getActiveMessage() {
        return SharedPreferencesUtil.getInstance().getStringValue("rx_pricing_active_message", "");
    }
}
