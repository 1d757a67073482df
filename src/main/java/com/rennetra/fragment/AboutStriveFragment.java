/*
 * Supplies PopUpWebViewFragment with two stored preference strings: the page address and the
 * active message.
 */
package com.rennetra.fragment;

import com.rennetra.util.SharedPreferencesUtil;

/**
 * Opens the about_us feature's reference page.
 */
public class AboutStriveFragment extends PopUpWebViewFragment {

    @Override
    protected String getUrl() {
        // Returns an empty string when no reference has been saved.
        return SharedPreferencesUtil.getInstance().getStringValue("about_us_reference", "");
    }

    @Override
    protected String getActiveMessage() {
        // Defaults to an empty string when the key is absent.
        return SharedPreferencesUtil.getInstance().getStringValue("about_us_active_message", "");
    }
}
