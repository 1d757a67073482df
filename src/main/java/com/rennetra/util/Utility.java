package com.rennetra.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.allevio.android.util.Constants;
import com.rennetra.R;
import com.rennetra.activity.UpdatePinActivity;
import com.rennetra.application.StriveApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helpers shared by the screens and the API classes.
 */
public class Utility {

    /**
     * While true (another app such as the camera or mail is in front for us), LogoutService does
     * not start its auto-logout countdown.
     */
    public static boolean RestrictBackgroundLogout = false;

    /**
     * @return the headers of an authorised API request: "Authorization: Bearer authToken".
     */
    public static HashMap<String, String> createRequestHeader(String authToken) {
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + authToken);
        return header;
    }

    /**
     * The server answered 402: the PIN must be renewed, first asking the old one.
     */
    public static void reDirectToUpdatePin(Context context) {
        reDirectToUpdatePin(context, true);
    }

    /**
     * Opens UpdatePinActivity for the stored user in a new task, so Back cannot return to the
     * screen that was refused.
     */
    public static void reDirectToUpdatePin(Context context, boolean showOldPassword) {
        SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("email", pref.getStringValue("EMAIL_ID", ""));
        bundle.putString("USER_ID", pref.getStringValue("USER_ID", ""));
        // Empty: the sign-in screen that follows asks to confirm the new PIN, as for every caller.
        bundle.putString("changepassword", "");
        bundle.putBoolean("ShowOldPassword", showOldPassword);
        Intent intent = new Intent(context, UpdatePinActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Compares dotted version numbers part by part, e.g. "8.0.0" against "8.1" gives -1.
     *
     * @return -1, 0 or 1 as version1 is older than, equal to or newer than version2.
     */
    public static int versionCompare(String version1, String version2) {
        String[] a = version1.split("\\.");
        String[] b = version2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? versionPart(a[i]) : 0;
            int y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int versionPart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * @return true when at least intervalHours hours have passed since lastTimeMillis.
     */
    public static boolean isTimeExceeded(long lastTimeMillis, int intervalHours) {
        return System.currentTimeMillis() - lastTimeMillis >= TimeUnit.HOURS.toMillis(intervalHours);
    }

    /**
     * @return how many of the "powered by" text and logos are stored; 0 means nothing to show.
     */
    public static int ShowLogoActivity() {
        SharedPreferencesUtil pref = SharedPreferencesUtil.getInstance();
        int count = 0;
        for (String key : new String[]{"page_text", "employer_logo", "broker_logo"}) {
            if (!TextUtils.isEmpty(pref.getStringValue(key, null))) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return the id of the drawable with this name, or 0 when there is none.
     */
    public static int getDrawableResource(String name) {
        Context context = StriveApplication.getInstance();
        return context.getResources().getIdentifier(name, "drawable", R.class.getPackage().getName());
    }

    /**
     * @return the message for a failed request's connection error code: network problem, server
     * error, or unknown error for any other code.
     */
    public static int getErrorMessageResource(int errorCode) {
        return errorCode == Constants.CONNECTION_IO_EXCEPTION ? R.string.network_problem
                : errorCode == Constants.CONNECTION_SOCKETTIMEOUT_EXCEPTION ? R.string.server_error : R.string.unknown_error;
    }

    public static String getStringResource(int id) {
        return StriveApplication.getInstance().getString(id);
    }

    public static boolean isValidEmailId(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * @return true when the text is a phone number rather than, say, a web address.
     */
    public static boolean isValidMobile(String phone) {
        return phone != null && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * @return the time as "hh:mm", e.g. "09:05".
     */
    public static String getTimeInFormatFromMS(long millis) {
        return new SimpleDateFormat("hh:mm", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * @return "AM" or "PM".
     */
    public static String getAMPMInFormatFromMS(long millis) {
        return new SimpleDateFormat("a", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * @return the day as e.g. "Monday, March 5".
     */
    public static String getDayInFormatFromMS(long millis) {
        return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(new Date(millis));
    }

    public static void hideKeypad(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Makes an activity a full-screen window without a title that turns the screen on; call it
     * before setContentView.
     */
    public static void setWindowFlagPref(Context context) {
        Activity activity = (Activity) context;
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
