/*
 * Fixed screen that sets the toolbar title and icons and, when the phone button is tapped, dials a
 * number stored in string resources. It sends no API requests, so onTaskCompleted does nothing.
 */
package com.rennetra.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;

public class BestDoctorsFragment extends BaseFragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_best_doctors_layout, container, false);
        ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity)getActivity()).showHelpButton();
        ((BaseActivity)getActivity()).setToolbarTitle(getString(R.string.best_doctors_activity_name));

        // The call is placed through the host activity's makeCall.
        view.findViewById(R.id.phone_btn_best).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone=getString(R.string.tele_number_best_doctors);
                ((BaseActivity)getActivity()).makeCall(phone);
            }
        });

        return view;
    }

    /**
     * Required by the callback interface; no request is ever sent from here.
     */
    @Override
    public void onTaskCompleted(APIBaseClass objApiBaseClass, int requestID) {

    }
}
