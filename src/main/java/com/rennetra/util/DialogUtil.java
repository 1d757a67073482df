package com.rennetra.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.rennetra.R;
import com.rennetra.customview.StriveDialog;

/**
 * Shows one StriveDialog at a time; a new alert replaces the one showing. A context that is not an
 * activity (a service, maybe on a worker thread) cannot hold a dialog, so the message is shown as
 * a toast on the main thread instead.
 */
public class DialogUtil {
    private static StriveDialog sDialog;

    public static void showAlert(Context context, String message) {
        showAlert(context, message, null);
    }

    public static void showAlert(Context context, String message,
                                 StriveDialog.OnPositiveButtonClickListener positiveListener) {
        showAlert(context, message, context.getString(R.string.ok), positiveListener, null, null);
    }

    /**
     * An empty negativeText leaves the dialog with the positive button only.
     */
    public static void showAlert(Context context, final String message, String positiveText,
                                 StriveDialog.OnPositiveButtonClickListener positiveListener,
                                 String negativeText,
                                 StriveDialog.OnNegativeButtonClickListener negativeListener) {
        if (!(context instanceof Activity)) {
            final Context appContext = context.getApplicationContext();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
                }
            });
            return;
        }
        hideAlert(context);
        sDialog = new StriveDialog(context, message, positiveText, positiveListener,
                negativeText, negativeListener);
        sDialog.show();
    }

    public static void hideAlert(Context context) {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
