/*
 * Maps an integer geofencing error code to a fixed English message through a switch over three
 * named codes.
 */
package com.rennetra.util;

import android.content.Context;

/**
 * Text for the error codes that a geofencing event can carry (Play services' geofence status
 * codes).
 */
public class GeofenceErrorMessages {
    /**
     * The switch compares only these numbers, so they must equal the codes that the geofencing
     * event reports.
     */
    private static final int GEOFENCE_NOT_AVAILABLE = 1000;
    private static final int GEOFENCE_TOO_MANY_GEOFENCES = 1001;
    private static final int GEOFENCE_TOO_MANY_PENDING_INTENTS = 1002;

    public static String getErrorString(Context context, int errorCode) {
        switch (errorCode) {
            case GEOFENCE_NOT_AVAILABLE:
                return "Geofencing is not available now";
            case GEOFENCE_TOO_MANY_GEOFENCES:
                return "Too many geofences are registered";
            case GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "Too many pending intents were given for geofences";
            default:
                // Every other code, including 0 and negatives, lands here and is echoed back; for
                // example, 1003 gives "Unknown geofencing error 1003".
                return "Unknown geofencing error " + errorCode;
        }
    }
}
