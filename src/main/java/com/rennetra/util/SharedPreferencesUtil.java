package com.rennetra.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennetra.application.StriveApplication;

/**
 * The app's one preference store, opened through the running StriveApplication, so it needs no
 * Context from its callers. Writes are applied at once in memory and saved in the background.
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "strive_prefs";
    private static SharedPreferencesUtil sInstance;

    private SharedPreferencesUtil() {
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtil();
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return StriveApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void setLongValue(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * Same store as setBooleanValue; static so that callers without the instance can write.
     */
    public static void setSharedPrefBooleanData(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedPrefBooleanData(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * Removes every stored value.
     */
    public void clearSharedPreference() {
        prefs().edit().clear().apply();
    }

    /**
     * Forgets the signed-in email ("EMAIL_ID"), so the login screen starts empty.
     */
    public void clearEmailIdFromSharedPreference() {
        prefs().edit().remove("EMAIL_ID").apply();
    }
}
