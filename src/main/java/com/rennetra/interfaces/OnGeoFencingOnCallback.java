/*
 * Callback with a single signal for turning on geofencing.
 */
package com.rennetra.interfaces;

public interface OnGeoFencingOnCallback {
    void onTurningOnGeoFencing();
}
