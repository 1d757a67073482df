package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.BetterDoctorSearchActivity;
import com.rennetra.activity.RxSearchActivity;
import com.rennetra.activity.RxShopLocallyActivity;
import com.rennetra.activity.RxWebSearchActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.SharedPreferencesUtil;

/**
 * The find_price feature: drug prices (RxSearchActivity), doctors (BetterDoctorSearchActivity),
 * the feature's reference page (RxWebSearchActivity) and shopping locally (RxShopLocallyActivity).
 */
public class FindPricesFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String msg = SharedPreferencesUtil.getInstance().getStringValue("find_prices_active_message", "");
        if (!TextUtils.isEmpty(msg)) {
            DialogUtil.showAlert(getActivity(), msg);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_prices, container, false);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance()
                .getStringValue("feature_name", getString(R.string.app_name)));
        view.findViewById(R.id.find_prices_drug_tv).setOnClickListener(this);
        view.findViewById(R.id.find_prices_doctor_tv).setOnClickListener(this);
        view.findViewById(R.id.find_prices_web_tv).setOnClickListener(this);
        view.findViewById(R.id.find_prices_shop_locally_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.find_prices_drug_tv) {
            startActivity(new Intent(getActivity(), RxSearchActivity.class));
        } else if (id == R.id.find_prices_doctor_tv) {
            startActivity(new Intent(getActivity(), BetterDoctorSearchActivity.class));
        } else if (id == R.id.find_prices_web_tv) {
            Intent intent = new Intent(getActivity(), RxWebSearchActivity.class);
            intent.putExtra("url", SharedPreferencesUtil.getInstance().getStringValue("find_price_reference", ""));
            startActivity(intent);
        } else if (id == R.id.find_prices_shop_locally_tv) {
            startActivity(new Intent(getActivity(), RxShopLocallyActivity.class));
        }
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBaseClass, int requestCode) {
    }
}
