// Stand-in for com.google.android.gms.analytics.HitBuilders: play-services-analytics is not served here.
// Own code written from the app's callers: a builder makes the hit map that Tracker.send logs.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "screenview");
            return hit;
        }
    }
}
