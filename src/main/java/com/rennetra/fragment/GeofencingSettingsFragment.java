package com.rennetra.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.services.GeoService;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.SharedPreferencesUtil;

/**
 * One switch, stored as "geo_switch_on" (logout turns it off): on starts GeoService, which alerts
 * near pharmacies and hospitals, once location access is granted; off stops it.
 */
public class GeofencingSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private CompoundButton mSwitch;

    @Override
    public void onResume() {
        super.onResume();
        String message = SharedPreferencesUtil.getInstance().getStringValue("geofencing_active_message", "");
        if (!TextUtils.isEmpty(message) && !SharedPreferencesUtil.getInstance().getBooleanValue("geofencing_is_dialog_shown", false)) {
            SharedPreferencesUtil.getInstance().setBooleanValue("geofencing_is_dialog_shown", true);
            DialogUtil.showAlert(getActivity(), message);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_geofencing_settings, container, false);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance()
                .getStringValue("feature_name", getString(R.string.app_name)));
        mSwitch = (CompoundButton) view.findViewById(R.id.geofencing_switch);
        mSwitch.setChecked(SharedPreferencesUtil.getInstance().getBooleanValue("geo_switch_on", false));
        mSwitch.setOnCheckedChangeListener(this);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            setGeofencing(false);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            setGeofencing(true);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    GeoService.MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            setGeofencing(true);
        } else {
            mSwitch.setChecked(false);
        }
    }

    private void setGeofencing(boolean on) {
        SharedPreferencesUtil.getInstance().setBooleanValue("geo_switch_on", on);
        Intent intent = new Intent(getActivity().getApplicationContext(), GeoService.class);
        if (on) {
            getActivity().startService(intent);
        } else {
            getActivity().stopService(intent);
        }
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBaseClass, int requestCode) {
    }
}
