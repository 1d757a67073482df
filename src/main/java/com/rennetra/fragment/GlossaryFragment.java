package com.rennetra.fragment;

import com.rennetra.util.SharedPreferencesUtil;

/**
 * Opens the healthcare_101 feature's glossary page.
 */
public class GlossaryFragment extends PopUpWebViewFragment {

    @Override
    protected String getUrl() {
        return SharedPreferencesUtil.getInstance().getStringValue("health_care_101_reference", "");
    }

    @Override
    protected String getActiveMessage() {
        return SharedPreferencesUtil.getInstance().getStringValue("health_care_101_active_message", "");
    }
}
