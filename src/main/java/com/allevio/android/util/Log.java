package com.allevio.android.util;

/**
 * Static-only wrapper over android.util.Log. Nothing is written unless Constants.LOGGING_ENABLED
 * is true and the level passes isLoggable.
 */
public final class Log {
    /**
     * This value appears only in the start-up message and filters nothing.
     */
    private static final int LOGGING_LEVEL = android.util.Log.VERBOSE; //2
    private final static String TAG = Log.class.getSimpleName();

    static {
        // Init logging.
    	i(TAG,
                "Initializing local Log wrapper. LOGGING_ENABLED=" + Constants.LOGGING_ENABLED + "| LOGGING_LEVEL=" + LOGGING_LEVEL);
    }

    private Log() {
    }

    public static boolean isLoggable(int level) {
        if(Constants.LOGGING_ENABLED) {
            // The check uses this class's tag, not the caller's, so one threshold for the tag
            // "Log" governs every caller. Android's default level for a tag is INFO, so d and v
            // stay silent unless that threshold is lowered.
            return android.util.Log.isLoggable(TAG, level);

        }
        // With logging disabled every level is refused, so no android.util.Log call is made at
        // all.
        return false;
    }

    public static void d(final String tag, final String message) {
        // If LOGGING_ENABLED enabled, log output in debug level.
        if (isLoggable(android.util.Log.DEBUG)) {
            android.util.Log.d(tag, message);
        }
    }

    public static void d(final String tag, final String message, final Throwable t) {
        // If LOGGING_ENABLED enabled, log output in debug level including the error.
        if (isLoggable(android.util.Log.DEBUG)) {
            android.util.Log.d(tag, message, t);
        }
    }

    public static void v(final String tag, final String message) {
        // If LOGGING_ENABLED enabled, log output in verbose level.
        if (isLoggable(android.util.Log.VERBOSE)) {
            android.util.Log.v(tag, message);
        }
    }

    public static void i(final String tag, final String message) {
        // If LOGGING_ENABLED enabled, log output in info level.
        if (isLoggable(android.util.Log.INFO)) {
            android.util.Log.i(tag, message);
        }
    }

    public static void e(final String tag, final String message) {
        // If LOGGING_ENABLED enabled, log output in error level.
        if (isLoggable(android.util.Log.ERROR)) {
            android.util.Log.e(tag, message);
        }
    }

    public static void e(final String tag, final String message, final Throwable t) {
        // If LOGGING_ENABLED enabled, log output in error level including the error.
        if (isLoggable(android.util.Log.ERROR)) {
            android.util.Log.w(tag, message, t);
        }
    }

    public static void w(final String tag, final String message) {
        // If LOGGING_ENABLED enabled, log warning message.
        if (isLoggable(android.util.Log.WARN)) {
            android.util.Log.w(tag, message);
        }
    }

    public static void w(final String tag, final String message, final Throwable t) {
        // If LOGGING_ENABLED enabled, log warning message including the error.
        if (isLoggable(android.util.Log.WARN)) {
            android.util.Log.w(tag, message, t);
        }
    }
}
