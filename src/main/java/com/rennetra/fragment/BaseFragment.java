/*
 * Base for the app's fragments that handles API errors; subclasses handle successful replies in
 * onTaskCompleted. onErrorOccur dismisses the progress dialog and shows a network, server or
 * unknown-error alert chosen by the error code. The OK button on each alert opens the landing
 * screen and finishes the current activity.
 */
package com.rennetra.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.rennetra.R;
import com.rennetra.activity.LandingActivity;
import com.rennetra.api.APIBaseClass;
import com.rennetra.customview.StriveDialog;
import com.rennetra.interfaces.OnTaskCompleteCallBack;
import com.rennetra.util.DialogUtil;
import com.rennetra.util.ProgressBarUtil;
import com.allevio.android.util.Constants;

//Base Fragment class for all the fragments in the application
public abstract class BaseFragment extends Fragment implements OnTaskCompleteCallBack {

    /**
     * Each dialog helper posts to the UI thread because the error callback may run on another
     * thread.
     */
    private void showUnknownErrorDialog() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.unknown_error),
                        positiveBtnListener);
            }
        });
    }

    private void showServerErrorDialog() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.server_error),
                        positiveBtnListener);
            }
        });
    }

    private void showNetworkErrorDialog() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                DialogUtil.showAlert(getActivity(), getResources().getString(R.string.network_problem),
                        positiveBtnListener);
            }
        });
    }


    @Override
    public void onErrorOccur(APIBaseClass objApiBaseClass, int errorCode) {
        // A detached fragment has no activity to show a dialog in, so the error is dropped.
        if (getActivity() == null) return;
        ProgressBarUtil.dismissProgressDialog();
        // IO errors show the network alert, socket timeouts show the server alert, and any other
        // code shows the unknown-error alert.
        if (errorCode == Constants.CONNECTION_IO_EXCEPTION) {
            showNetworkErrorDialog();
        } else if (errorCode == Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION) {
            showServerErrorDialog();
        } else {
            showUnknownErrorDialog();
        }
    }

    StriveDialog.OnPositiveButtonClickListener positiveBtnListener = new StriveDialog.OnPositiveButtonClickListener() {
        @Override
        public void onClick() {
            Intent intent = new Intent(getActivity(), LandingActivity.class);
            // CLEAR_TOP removes the activities above the landing activity when it is already in
            // the stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    };

}
