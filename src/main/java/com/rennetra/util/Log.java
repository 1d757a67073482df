/*
 * Each method checks BuildConfig.DEBUG and, when it is true, passes its tag, message and optional
 * throwable unchanged to the android.util.Log method of the same name. Otherwise it returns
 * without doing anything.
 */
package com.rennetra.util;

import com.rennetra.BuildConfig;

/**
 * Static wrapper over android.util.Log that writes only in debug builds.
 */
public final class Log {

    /**
     * Private so that the class is used only through its static methods and is never instantiated.
     */
    private Log() {
    }

    public static void d(String tag, String message) {
        // Java evaluates arguments before the call, so the caller still builds the message string
        // in release builds, even though nothing is written.
        if (BuildConfig.DEBUG) {
            android.util.Log.d(tag, message);
        }
    }

    public static void d(String tag, String message, Throwable t) {
        if (BuildConfig.DEBUG) {
            android.util.Log.d(tag, message, t);
        }
    }

    public static void v(String tag, String message) {
        if (BuildConfig.DEBUG) {
            android.util.Log.v(tag, message);
        }
    }

    public static void i(String tag, String message) {
        if (BuildConfig.DEBUG) {
            android.util.Log.i(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (BuildConfig.DEBUG) {
            android.util.Log.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable t) {
        if (BuildConfig.DEBUG) {
            android.util.Log.e(tag, message, t);
        }
    }
}
