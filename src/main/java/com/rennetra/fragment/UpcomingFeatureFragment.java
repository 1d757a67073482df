/*
 * Shows a placeholder screen for features still to come. It reuses the offers layout and sets the
 * activity toolbar's title text to the upcoming-features string. It also turns on the drawer,
 * dashboard and help controls of the host BaseActivity.
 */
package com.rennetra.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;

public class UpcomingFeatureFragment extends BaseFragment {
    private TextView mOffersTv;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View RootView=inflater.inflate(R.layout.fragment_offers,container,false);

        // The host activity's toolbar must contain topToolBar holding toolbar_titleTv, or this
        // lookup throws a NullPointerException.
        TextView titleTextView = (TextView) getActivity().findViewById(R.id
                .topToolBar).findViewById(R.id.toolbar_titleTv);
        titleTextView.setText(R.string.upcoming_features);

        ((BaseActivity)getActivity()).setEnableNavigationDrawerMenuIcon(true);
        ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity)getActivity()).showHelpButton();
        initView(RootView);
        return RootView;
    }

    private void initView(View view) {
        // The view comes from the shared offers layout, so that layout must contain offers_tv.
        mOffersTv =(TextView) view.findViewById(R.id.offers_tv);
    }

    @Override
    public void onTaskCompleted(APIBaseClass result, int taskCode) {

    }
}
