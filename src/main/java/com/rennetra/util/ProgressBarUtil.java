package com.rennetra.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One app-wide busy spinner. Showing it again replaces the one showing; dismissing may be called
 * from any thread and when nothing shows.
 */
public class ProgressBarUtil {
    private static ProgressDialog sProgressDialog;

    public static void showProgressDialog(Context context) {
        dismissProgressDialog();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
        sProgressDialog = null;
    }
}
