// Stand-in for the Google Play services device app (location API): every call of the served client
// library goes to that app, which these machines lack. Own code written from the app's callers.
package com.google.android.gms.location;

import android.os.SystemClock;

/** What LocationServices.FusedLocationApi asks of Android's GPS provider. */
public class LocationRequest {
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
    public static final int PRIORITY_LOW_POWER = 104;

    long interval = 3600000;
    long fastestInterval = 600000;
    int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    long expireAt = Long.MAX_VALUE; // SystemClock.elapsedRealtime() clock
    int numUpdates = Integer.MAX_VALUE;
    float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setExpirationDuration(long millis) {
        long now = SystemClock.elapsedRealtime();
        expireAt = millis > Long.MAX_VALUE - now ? Long.MAX_VALUE : now + millis;
        return this;
    }

    public LocationRequest setExpirationTime(long elapsedRealtimeMillis) {
        expireAt = elapsedRealtimeMillis;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }
}
