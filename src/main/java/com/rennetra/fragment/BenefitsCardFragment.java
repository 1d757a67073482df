/*
 * Shows the user's benefits card by asking the server for a wallet URL and loading that page in a
 * WebView. When the status is not 200, it shows a "coming soon" text instead. The request starts
 * in onCreate, before the view exists, so the response handler needs onCreateView to have bound
 * mWebView and mTextView by the time it runs. A progress dialog covers the wait and is dismissed
 * when the reply arrives and again when the page finishes loading.
 */
package com.rennetra.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.api.BenefitsApi;
import com.rennetra.model.BenefitsCardModel;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.Utility;

//this class defines the functionality of the benefits card and the contents that should be included in it

public class BenefitsCardFragment extends BaseFragment {

    /**
     * Kept between view creations; null means this is the first time the view is built.
     */
    private View view;
    private WebView mWebView;
    private String mAuthToken;
    private TextView mTextView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting the request in onCreate sends it once per fragment instance, not each time the
        // view is rebuilt.
        callGetWalletCardApi();
    }

    private void callGetWalletCardApi()
    {
        mAuthToken = SharedPreferencesUtil.getInstance().getStringValue("authToken","");
        ProgressBarUtil.showProgressDialog(getActivity());
        // Request code 24 must match the check in onTaskCompleted.
        new BenefitsApi(mAuthToken).executeRequest(24,this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view rebuilt from the back stack has no request waiting, so it shows no spinner.
        if (view == null) {
            ProgressBarUtil.showProgressDialog(getActivity());
        }
        view = inflater.inflate(R.layout.fragment_benefits, container, false);
        // The title lives in the activity's toolbar, not in this fragment's layout.
        TextView mTitleTv = (TextView) getActivity().findViewById(R.id.topToolBar).findViewById(R.id.toolbar_titleTv);
        mTitleTv.setText(R.string.benefits_id);
        ((BaseActivity) getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        initView(view);
        return view;
    }

    private void initView(View view)
    {
        mWebView = view.findViewById(R.id.wv_benefits_id);
        mTextView = view.findViewById(R.id.tv_coming_soon);
    }


    @Override
    public void onTaskCompleted(APIBaseClass objApiBaseClass, int requestID) {
        if (getActivity() == null) return;
        if(requestID == 24 )
        {
            BenefitsApi benefitsApi = (BenefitsApi) objApiBaseClass;
            // Status 402 goes to the update-PIN screen instead of showing the card.
            if(benefitsApi.getResponse().getStatus_code() == 402)
            {
                Utility.reDirectToUpdatePin(getActivity());
                return;
            }
            handleBenefitsResponse(benefitsApi.getResponse());
        }
    }

    //function to get the response of the api that returns the benefits card of the user
    private void handleBenefitsResponse(final BenefitsCardModel benefitsCardModel) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressBarUtil.dismissProgressDialog();
                // Only status 200 with a non-empty URL loads the page; status 200 with an empty
                // URL leaves both views as they are.
                if(benefitsCardModel.getStatus_code()==200)
                {
                    if(!TextUtils.isEmpty(benefitsCardModel.getWallet_url()))
                    {
                        // INVISIBLE hides the text but keeps its space in the layout, unlike GONE
                        // below.
                        mTextView.setVisibility(View.INVISIBLE);
                        WebSettings webSettings = mWebView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setBuiltInZoomControls(true);
                        webSettings.setSupportZoom(true);
                        mWebView.setWebViewClient(new MyBrowser());
                        // A 30 percent starting zoom, together with overview mode and a wide
                        // viewport, fits a wide page on screen, and zoom controls let the user
                        // enlarge it.
                        mWebView.setInitialScale(30);
                        mWebView.getSettings().setLoadWithOverviewMode(true);
                        mWebView.getSettings().setUseWideViewPort(true);
                        mWebView.setScrollbarFadingEnabled(false);
                        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                        webSettings.setUserAgentString("User-Agent");
                        mWebView.getSettings().setAppCacheEnabled(true);
                        // Page loads report to MyBrowser, which dismisses the progress dialog when
                        // a load finishes.
                        mWebView.loadUrl(benefitsCardModel.getWallet_url());
                    }
                }
                else {
                    // Any status other than 200 removes the web view from the layout and shows the
                    // text.
                    mTextView.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }
        });


    }

    //client that hides the progress dialog once the page has loaded
    private class MyBrowser extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ProgressBarUtil.dismissProgressDialog();
        }
    }


}
