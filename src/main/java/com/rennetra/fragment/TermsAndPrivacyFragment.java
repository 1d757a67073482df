/*
 * Shows the terms-of-use and privacy-policy screen as two swipeable pages under a sliding tab
 * strip. onCreateView inflates the layout, sets the host activity's toolbar and icons, then
 * initView builds the pager and binds it to the tab strip. On every resume, a message stored in
 * shared preferences is shown in an alert dialog when it is non-empty. The host must be a
 * BaseActivity, since several calls cast getActivity() to it.
 */
package com.rennetra.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.adapter.TabsPagerAdapter;
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.rennetra.util.SharedPreferencesUtil;
import com.rennetra.util.SlidingTabLayout;

public class TermsAndPrivacyFragment extends Fragment implements ActionBar.TabListener{
    private ViewPager viewPager;
    private ActionBar actionBar;
    private TabsPagerAdapter mAdapter;
    private SlidingTabLayout slidingTabLayout;
    Context context;
    private String[] tabs={"Terms of Use","Privacy Policy"};

    @Override
    public void onResume() {
        super.onResume();

        // The key is read again on each resume, so the dialog reappears every time the screen
        // returns while the stored value stays non-empty; a missing key falls back to "" and shows
        // nothing.
        String message = SharedPreferencesUtil.getInstance().getStringValue("terms_and_privacy_active_message","");
        if(!TextUtils.isEmpty(message))
            showPopUp(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ProgressBarUtil.showProgressDialog(getActivity());
        View RootView=inflater.inflate(R.layout.fragment_terms_and_privacy,container,false);
        
        // The title view is looked up through the hosting activity's toolbar, not the inflated
        // layout, so the activity must contain topToolBar holding toolbar_titleTv or this line
        // throws a NullPointerException.
        TextView titleTextView = (TextView) getActivity().findViewById(R.id
                .topToolBar).findViewById(R.id.toolbar_titleTv);
        titleTextView.setText(R.string.terms_privacy);

        ((BaseActivity)getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance()
                .getStringValue("feature_name",getString(R.string.app_name)));
        ((BaseActivity)getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity)getActivity()).showHelpButton();
        initView(RootView);
        return RootView;
    }

    private void initView(View view) {
        viewPager=(ViewPager) view.findViewById(R.id.pager);
        // Reaching the support action bar this way requires the host to be a BaseActivity; any
        // other activity fails the cast.
        actionBar=((BaseActivity)getActivity()).getSupportActionBar();

        // The page count 2 matches the two titles in tabs. The pages use the child fragment
        // manager, so they belong to this fragment rather than to the activity.
        mAdapter = new TabsPagerAdapter(2, this.tabs, getChildFragmentManager());
        viewPager.setAdapter(mAdapter);

        actionBar.setHomeButtonEnabled(false);

        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.slider);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.button_bg_color));

        // The adapter is set on the pager before the pager is handed to the tab strip, so the
        // strip is attached to a pager that already holds both pages.
        slidingTabLayout.setViewPager(viewPager);
    }

    private void showPopUp(final String message){

        // The button callback is empty, so displaying the message is the dialog's only effect.
        DialogUtil.showAlert(getActivity(), message, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
    }
    @Override
    public void onTabReselected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {

    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction transaction) {

    }
}
