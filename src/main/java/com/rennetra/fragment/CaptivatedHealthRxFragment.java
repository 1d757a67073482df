/*
 * Shows two prescription shopping images that each open CaptivatedHealthRxWebsearchActivity. The
 * extra passed names the preference key holding the URL to use, and a tap does nothing while that
 * key is empty. onResume shows the stored Rx message once, using a preference flag. No request is
 * made, so onTaskCompleted has no work.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.CaptivatedHealthRxWebsearchActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.SharedPreferencesUtil;

public class CaptivatedHealthRxFragment extends BaseFragment {

    public CaptivatedHealthRxFragment(){     }

    @Override
    public void onResume() {
        super.onResume();
        String mRxActiveMessage= SharedPreferencesUtil.getInstance().getStringValue("rx_active_message", "");
        // The flag is set before the popup is shown, so the message appears at most once until the
        // "rx_is_dialog_shown" flag is cleared elsewhere.
        if(!TextUtils.isEmpty(mRxActiveMessage)&&!SharedPreferencesUtil.getInstance().getBooleanValue("rx_is_dialog_shown", false)){

            SharedPreferencesUtil.getInstance().setBooleanValue("rx_is_dialog_shown",true);
            showPopUp(mRxActiveMessage);
        }

    }

    // Rx popup
    private void showPopUp(String mMessage) {
        // The empty listener means the positive button runs no code from this fragment.
        DialogUtil.showAlert(getActivity(), mMessage, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_captivated_health_rx, container, false);

        ImageView mIvShop90Days = (ImageView) v.findViewById(R.id.iv_shop_90_days);
        ImageView mIvShopLocally = (ImageView) v.findViewById(R.id.iv_shop_locally);

        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));

        mIvShop90Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The URL itself is not passed; the extra carries the key "rx_90days_trial_url",
                // which the opened activity reads.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("rx_90days_trial_url", ""))) {
                    Intent intent = new Intent(getActivity(), CaptivatedHealthRxWebsearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("is_shop_90_or_shop_locally", "rx_90days_trial_url");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        mIvShopLocally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the 90-day image, but with the key "rx_shop_locally_url"; an
                // empty stored URL makes the tap do nothing.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringValue("rx_shop_locally_url", ""))) {
                    Intent intent = new Intent(getActivity(), CaptivatedHealthRxWebsearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("is_shop_90_or_shop_locally", "rx_shop_locally_url");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        return v;
    }

    @Override
    public void onTaskCompleted(APIBaseClass task, int requestId) {

    }
}
