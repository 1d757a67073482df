/*
 * Shows a search field above a WebView. Pressing the keyboard's search action loads a Google web
 * search for the typed text into the WebView. As each page finishes loading, MyBrowser hides the
 * keyboard and injects JavaScript to hide parts of the results page. When the activity is created,
 * a stored message is shown if it is non-empty. If the device is offline while the view is built,
 * a network-problem alert is shown, but the view is still set up and returned.
 */
package com.rennetra.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.NetworkUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.StriveHealthUtil;

public class MedicalResearchFragment extends BaseFragment {
    private String TAG;
    private WebView mWebview;
    private ImageView mRxPricingBtn;
    private EditText mField;
    private String mQuery;

    /**
     * Empty listener for the offline alert, so its button adds nothing beyond what DialogUtil
     * does.
     */
    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {

        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String activeMessage = SharedPreferencesUtil.getInstance().getStringValue("medical_research_active_message", "");
        // No shown flag is checked here. The message appears each time the fragment's activity is
        // created and the stored text is non-empty.
        if (!TextUtils.isEmpty(activeMessage)) {
            showPopUp(activeMessage);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_medical_research, container, false);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));
        // The offline check only warns; setup continues, and searches can still be attempted.
        if (!NetworkUtil.isOnline(getActivity())) {
            DialogUtil.showAlert(getActivity(), getResources().getString(R.string.network_problem), positiveBtnListener);
        }

        // Keeps the soft keyboard hidden when the screen opens until the user taps the field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mField = (EditText) rootView.findViewById(R.id.medicalresearch_search_tv);
        mWebview = (WebView) rootView.findViewById(R.id.medicalresearch_webView);

        // JavaScript must stay enabled for the javascript: URLs in MyBrowser to run. Zoom support
        // together with the wide viewport settings below lets full-width result pages be viewed
        // and zoomed.
        final WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Setting a WebViewClient keeps link navigation inside this WebView and supplies the
        // onPageFinished hook.
        mWebview.setWebViewClient(new MedicalResearchFragment.MyBrowser());
        // The initial scale is a percentage, so 30 starts the page zoomed out to 30%. Overview
        // mode then fits the page to the view's width.
        mWebview.setInitialScale(30);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.setScrollbarFadingEnabled(false);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        mField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Only the search action is handled. Returning false for other actions leaves them
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    System.out.println("Search button pressed");
                    System.out.println(mField.getText().toString());

                    mQuery = mField.getText().toString();
                    // The query is URL-encoded, so "heart rate" becomes q=heart%20rate. An empty
                    // field still loads a search URL with an empty q parameter.
                    mWebview.loadUrl("https://www.google.com/search?q=" + Uri.encode(mQuery));

                    handled = true;

                }
                return handled;
            }
        });


        return rootView;
    }

    @Override
    public void onTaskCompleted(APIBaseClass apibc, int taskId) {

    }

    private void showPopUp(String messageDetails) {
        DialogUtil.showAlert(getActivity(), messageDetails, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
    }


    /**
     * Its hook runs after every page load in the WebView, including each results page and any page
     * reached from a link.
     */
    private class MyBrowser extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Hides the keyboard each time a page finishes loading.
            StriveHealthUtil.hideKeyboard(view);

            // Hide the search page's own navigation bar and search box
            view.loadUrl("javascript:(function(){document.getElementById('top_nav').style.display ='none';})()");
            // Each element is hidden in its own script, so if one id is absent from the page, only
            // that script fails and the other still runs.
            view.loadUrl("javascript:(function(){document.getElementById('sfcnt').style.display ='none';})()");


        }
    }
}
