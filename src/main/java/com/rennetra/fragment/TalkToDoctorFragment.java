/*
 * Offers two ways to reach a doctor: a phone call to a number stored in preferences, and a video
 * option that launches another app named by a Play Store URL, or opens its store page when the app
 * is not installed. An optional message stored in preferences appears once in a dialog, on the
 * first resume after the message is present, guarded by a persistent shown flag. No API request is
 * made here.
 */
package com.rennetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennetra.R;
import com.rennetra.activity.BaseActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.customview.StriveDialog;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.SharedPreferencesUtil;

public class TalkToDoctorFragment extends BaseFragment{

    @Override
    public void onResume() {
        super.onResume();
        String message = SharedPreferencesUtil.getInstance().getStringValue("talk_to_a_doctor_active_message", "");
        // The flag is set before the dialog is shown and is never reset in this class, so later
        // resumes skip the dialog.
        if (!TextUtils.isEmpty(message) && !SharedPreferencesUtil.getInstance().getBooleanValue("talk_to_doctor_is_dialog_shown", false))
        {
            SharedPreferencesUtil.getInstance().setBooleanValue("talk_to_doctor_is_dialog_shown", true);
            showPopUp(message);
        }
    }

    /**
     * The positive-button handler does nothing.
     */
    private void showPopUp(String message) {
        DialogUtil.showAlert(getActivity(),
                message,
                new StriveDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_talk_to_doctor,
                container, false);
        ((BaseActivity) getActivity()).showDashBoardIcon(getActivity());
        ((BaseActivity) getActivity()).showHelpButton();
        // The toolbar title comes from the feature_name preference, falling back to the app name.
        String name =SharedPreferencesUtil.getInstance().getStringValue("feature_name", getString(R.string.app_name));
        ((BaseActivity) getActivity()).setToolbarTitle(name);
        view.findViewById(R.id.phone_call_doctor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read at tap time, so a changed preference takes effect without
                // rebuilding the view.
                String number = SharedPreferencesUtil.getInstance().getStringValue("talk_to_doctor_reference", getString(R.string.tele_number));
                ((BaseActivity)getActivity()).makeCall(number);
            }
        });
        view.findViewById(R.id.video_call_doctor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playStoreUrl = SharedPreferencesUtil.getInstance().getStringValue("talk_to_a_doctor_play_store_url",
                        "https://play.google.com/store/apps/details?id=com.mdlive.mobile&hl=en");
                // A stored URL is used only if it mentions play.google.com and has an '=' that
                // splitPlayStoreUrlAndOpenApp can split on.
                if (!TextUtils.isEmpty(playStoreUrl) && playStoreUrl.contains("play.google.com") && playStoreUrl.contains("=")) {
                    splitPlayStoreUrlAndOpenApp(playStoreUrl);
                } else {
                    //Fall back to the default Play Store link if the stored URL is missing or malformed.
                    splitPlayStoreUrlAndOpenApp("https://play.google.com/store/apps/details?id=com.mdlive.mobile&hl=en");
                }
            }
        });
        return view;
    }

    @Override
    public void onTaskCompleted(APIBaseClass apiBase, int requestCode) {

    }

    /**
     * Takes the text after the first '=' and cuts it at the first '&', so a URL ending
     * "details?id=a.b&hl=en" gives "a.b". An empty result launches nothing. The caller checks for
     * an '=', so split[1] exists.
     */
    private void splitPlayStoreUrlAndOpenApp(String playStoreUrl) {
        String[] split = playStoreUrl.split("=", 2);
        String packageName = split[1];
        packageName = !TextUtils.isEmpty(packageName) && packageName.contains("&") ? split[1].split("&", 2)[0] : packageName;
        if (!TextUtils.isEmpty(packageName))
            startCallDoctorApp(getActivity(), packageName);
    }


    public void startCallDoctorApp(Context context, String uniqueId) {
        Intent launchAppIntent = context.getPackageManager().getLaunchIntentForPackage(uniqueId);

        if (launchAppIntent != null) {
            launchAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launchAppIntent);
        } else {
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playStoreIntent.setData(Uri.parse("market://details?id=" + uniqueId));
            context.startActivity(playStoreIntent);
        }
    }
}
