/*
 * Shows a menu of three cards (medical, dental and vision), and each one opens
 * IDCardTwoCapturePhotoActivity. Every launch carries an "id" extra and a label extra whose key
 * depends on the card. When the activity is created, a stored message is shown in an alert until
 * the user taps any card. Tapping a card sets a shared-preferences flag that stops the alert from
 * appearing again. Building the view sets up the host's toolbar, so the host must be a
 * BaseActivity.
 */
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
import com.rennetra.activity.IDCardTwoCapturePhotoActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.SharedPreferencesUtil;

public class IDCardTwoMenuFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The popup needs a non-empty message and a shown flag that is still false. The flag is
        // only set in onClick, so the alert comes back each time this fragment is created until a
        // card is tapped. The flag key here must stay spelled exactly like the one written in
        // onClick.
        String activeMessage = SharedPreferencesUtil.getInstance().getStringValue("your_id_card_two_active_message", "");
        if (!TextUtils.isEmpty(activeMessage) && !SharedPreferencesUtil.getInstance().getBooleanValue("id_card__two_is_dialog_shown", false)) {
            showPopUp(activeMessage);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After inflating, the host is cast to BaseActivity to show the dashboard and help icons.
        // The title comes from the stored feature name and falls back to the app name. A host of
        // any other type throws ClassCastException.
        View rootView = inflater.inflate(R.layout.fragment_idcard_two_menu, container, false);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        ((BaseActivity) getActivity()).setToolbarTitle(SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name)));
        initView(rootView);
        return rootView;
    }

    /**
     * The three rows share this fragment as their listener, and onClick tells them apart by view
     * id.
     */
    private void initView(View view) {
        view.findViewById(R.id.medical_rl).setOnClickListener(this);
        view.findViewById(R.id.dental_rl).setOnClickListener(this);
        view.findViewById(R.id.vision_rl).setOnClickListener(this);
    }

    /**
     * Nothing here starts an API task, so the callback body is empty.
     */
    @Override
    public void onTaskCompleted(APIBaseClass apibc, int taskId) {

    }

    /**
     * The positive-button listener is empty, so tapping it triggers no further action from this
     * fragment.
     */
    private void showPopUp(String messageDetails) {
        DialogUtil.showAlert(getActivity(), messageDetails, new StriveDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each branch sets the shown flag before launching, so the popup stops on later visits.
        // The extras pair an id such as "MedicalTwo" with a label under a card-specific key such
        // as "medicalCardTwoType". The capture activity must read the label by that same key.
        switch (view.getId()) {
            case R.id.medical_rl:
                SharedPreferencesUtil.getInstance().setBooleanValue("id_card__two_is_dialog_shown",true);
                Intent intent =new Intent(getActivity(), IDCardTwoCapturePhotoActivity.class);
                intent.putExtra("id", "MedicalTwo");
                intent.putExtra("medicalCardTwoType", getString(R.string.medical_card_text));
                startActivity(intent);
                break;
            case R.id.dental_rl:
                SharedPreferencesUtil.getInstance().setBooleanValue("id_card__two_is_dialog_shown",true);
                Intent dentalintent = new Intent(getActivity(), IDCardTwoCapturePhotoActivity.class);
                dentalintent.putExtra("id", "DentalTwo");
                dentalintent.putExtra("dentalCardTwoType", getString(R.string.dental_card_text));
                startActivity(dentalintent);
                break;
            case R.id.vision_rl:
                SharedPreferencesUtil.getInstance().setBooleanValue("id_card__two_is_dialog_shown",true);
                Intent visionintent = new Intent(getActivity(), IDCardTwoCapturePhotoActivity.class);
                visionintent.putExtra("id", "VisionTwo");
                visionintent.putExtra("visionCardTwoType", getString(R.string.vision_card_text));
                startActivity(visionintent);
                break;
        }
    }
}
