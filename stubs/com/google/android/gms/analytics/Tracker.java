// Stand-in for com.google.android.gms.analytics.Tracker: play-services-analytics is not served here.
// Own code written from the app's callers: it logs every hit it is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String id;
    private String screenName;

    Tracker(String id) {
        this.id = id;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null && !sent.containsKey("&cd")) sent.put("&cd", screenName);
        Log.i("Tracker", id + " " + sent);
    }
}
