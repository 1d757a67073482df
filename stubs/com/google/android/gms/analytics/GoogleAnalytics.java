// Stand-in for com.google.android.gms.analytics.GoogleAnalytics: play-services-analytics is not served
// here (its -impl artifact does not resolve). Own code written from the app's callers.
package com.google.android.gms.analytics;

import android.content.Context;

/** Hands out trackers; hits are only logged on the device. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
