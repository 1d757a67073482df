/*
 * Offers a tools menu whose two buttons each open a separate activity with a plain explicit Intent
 * and no extras. While the view is created, it shows the host toolbar's dashboard and help
 * controls. It also sets the toolbar title from the stored "feature_name", falling back to the app
 * name. Casting the host to BaseActivity requires it to be one.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.activity.BestDoctorsActivity;
import com.rennetra.activity.TandemCareActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.util.SharedPreferencesUtil;

public class ToolsFragment extends BaseFragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools_layout, container, false);
        ((BaseActivity)getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity)getActivity()).showHelpButton();
        ((BaseActivity)getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance()
                .getStringValue("feature_name",getString(R.string.app_name)));

        view.findViewById(R.id.tandem_care_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no data, so TandemCareActivity starts with nothing passed
                // from this screen.
                Intent intent = new Intent(getActivity(), TandemCareActivity.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.best_doc_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BestDoctorsActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onTaskCompleted(APIBaseClass result, int taskCode) {

    }
}
