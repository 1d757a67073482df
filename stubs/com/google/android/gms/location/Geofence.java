// Stand-in for the Google Play services device app (location API): every call of the served client
// library goes to that app, which these machines lack. Own code written from the app's callers.
package com.google.android.gms.location;

/** A circular region; LocationServices.GeofencingApi watches it. */
public class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final long NEVER_EXPIRE = -1L;

    String requestId;
    int transitionTypes;
    double latitude, longitude;
    float radius;
    long duration = NEVER_EXPIRE;

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "Geofence[" + requestId + " " + latitude + "," + longitude + " r=" + radius + "]";
    }

    public static class Builder {
        private final Geofence g = new Geofence();

        public Builder setRequestId(String requestId) {
            g.requestId = requestId;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            g.transitionTypes = transitionTypes;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            g.latitude = latitude;
            g.longitude = longitude;
            g.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long millis) {
            g.duration = millis;
            return this;
        }

        public Geofence build() {
            Geofence out = new Geofence();
            out.requestId = g.requestId;
            out.transitionTypes = g.transitionTypes;
            out.latitude = g.latitude;
            out.longitude = g.longitude;
            out.radius = g.radius;
            out.duration = g.duration;
            return out;
        }
    }
}
