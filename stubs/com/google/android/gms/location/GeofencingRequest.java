// Stand-in for the Google Play services device app (location API): every call of the served client
// library goes to that app, which these machines lack. Own code written from the app's callers.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingRequest {
    /** An added fence that the device is already inside fires ENTER at once. */
    public static final int INITIAL_TRIGGER_ENTER = 1;

    int initialTrigger = INITIAL_TRIGGER_ENTER;
    final List<Geofence> geofences = new ArrayList<>();

    public static class Builder {
        private final GeofencingRequest r = new GeofencingRequest();

        public Builder setInitialTrigger(int initialTrigger) {
            r.initialTrigger = initialTrigger;
            return this;
        }

        public Builder addGeofences(List<Geofence> geofences) {
            r.geofences.addAll(geofences);
            return this;
        }

        public GeofencingRequest build() {
            return r;
        }
    }
}
