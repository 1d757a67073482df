package com.rennetra.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * The app's alert: a message with a positive button and, when its text is not empty, a negative
 * one. Either button closes the dialog and then calls its listener, if any.
 */
public class StriveDialog extends AlertDialog {

    public interface OnPositiveButtonClickListener {
        void onClick();
    }

    public interface OnNegativeButtonClickListener {
        void onClick();
    }

    public StriveDialog(Context context, String message, String positiveText,
                        final OnPositiveButtonClickListener positiveListener, String negativeText,
                        final OnNegativeButtonClickListener negativeListener) {
        super(context);
        setMessage(message);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
            }
        });
        if (!TextUtils.isEmpty(negativeText)) {
            setButton(BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeListener != null) {
                        negativeListener.onClick();
                    }
                }
            });
        }
    }
}
