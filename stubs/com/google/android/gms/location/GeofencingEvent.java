// Stand-in for the Google Play services device app (location API): every call of the served client
// library goes to that app, which these machines lack. Own code written from the app's callers.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Reads back the extras that LocationServices.GeofencingApi puts on a fence's PendingIntent. */
public class GeofencingEvent {
    static final String EXTRA_TRANSITION = "com.google.android.gms.location.EXTRA_TRANSITION";
    static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.EXTRA_REQUEST_IDS";

    private final int transition;
    private final List<String> requestIds;

    private GeofencingEvent(Intent intent) {
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        List<String> ids = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        requestIds = ids != null ? ids : new ArrayList<String>();
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    /** The stand-in sends no error events. */
    public boolean hasError() {
        return false;
    }

    public int getErrorCode() {
        return -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    /** Fences carrying only their request ids; the list may be changed by the caller. */
    public List<Geofence> getTriggeringGeofences() {
        List<Geofence> out = new ArrayList<>();
        for (String id : requestIds) out.add(new Geofence.Builder().setRequestId(id).build());
        return out;
    }
}
