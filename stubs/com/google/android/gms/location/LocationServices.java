// Stand-in for the Google Play services device app (location API): every call of the served client
// library goes to that app, which these machines lack. Own code written from the app's callers.
// Fixes come from Android's LocationManager GPS provider (a Robolectric run sets them); fences a fix
// enters or leaves fire their PendingIntent with the extras GeofencingEvent reads.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves fused location updates and geofence checks from Android's LocationManager GPS provider
 * alone, where the real fused provider also draws on network sources. Geofences are checked
 * against each GPS fix on the main looper. The priority and fastestInterval of a LocationRequest
 * are ignored here, unlike the real service, which weighs them.
 */
public class LocationServices {
    public static final Object API = "LocationServices.API";
    public static final FusedLocation FusedLocationApi = new FusedLocation();
    public static final Geofences GeofencingApi = new Geofences();

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static class FusedLocation {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        public Location getLastLocation(GoogleApiClient client) {
            // Gives the GPS provider's last fix only, unlike the real fused provider, which may
            // return a fix from any source it combines.
            return manager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        public void requestLocationUpdates(final GoogleApiClient client, final LocationRequest request, final LocationListener listener) {
            removeLocationUpdates(client, listener);
            final int[] left = {request.numUpdates};
            android.location.LocationListener l = location -> {
                if (SystemClock.elapsedRealtime() >= request.expireAt) {
                    removeLocationUpdates(client, listener);
                    return;
                }
                if (--left[0] <= 0) removeLocationUpdates(client, listener);
                listener.onLocationChanged(location);
            };
            listeners.put(listener, l);
            manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval,
                    request.smallestDisplacement, l, Looper.getMainLooper());
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener l = listeners.remove(listener);
            if (l != null) manager(client).removeUpdates(l);
        }
    }

    public static class Geofences {
        private static class Fence {
            Geofence geofence;
            PendingIntent intent;
            long expireAt;
            boolean initialEnter;
            Boolean inside; // null until a fix is seen
        }

        private final Map<String, Fence> fences = new LinkedHashMap<>();
        private Context context;
        private final android.location.LocationListener watcher = this::check;

        /** Keeps the fences (a request id already kept is replaced) and checks them against the last fix. */
        public void addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
            LocationManager lm = manager(client);
            Context app = client.getContext().getApplicationContext();
            if (context != app) { // first use in this process (a Robolectric test makes a new application)
                fences.clear();
                context = app;
                lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, watcher, Looper.getMainLooper());
            }
            long now = SystemClock.elapsedRealtime();
            for (Geofence g : request.geofences) {
                Fence f = new Fence();
                f.geofence = g;
                f.intent = pendingIntent;
                f.expireAt = g.duration < 0 ? Long.MAX_VALUE : now + g.duration;
                f.initialEnter = (request.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0;
                fences.put(g.requestId, f);
            }
            Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) check(last);
        }

        private void check(Location location) {
            long now = SystemClock.elapsedRealtime();
            Map<List<Object>, ArrayList<String>> events = new LinkedHashMap<>();
            for (Iterator<Fence> it = fences.values().iterator(); it.hasNext(); ) {
                Fence f = it.next();
                if (now >= f.expireAt) {
                    it.remove();
                    continue;
                }
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        f.geofence.latitude, f.geofence.longitude, distance);
                boolean in = distance[0] <= f.geofence.radius;
                int transition = 0;
                if (in && (f.inside == null ? f.initialEnter : !f.inside)) transition = Geofence.GEOFENCE_TRANSITION_ENTER;
                if (!in && Boolean.TRUE.equals(f.inside)) transition = Geofence.GEOFENCE_TRANSITION_EXIT;
                f.inside = in;
                if ((transition & f.geofence.transitionTypes) != 0) {
                    List<Object> key = Arrays.asList(f.intent, transition);
                    if (!events.containsKey(key)) events.put(key, new ArrayList<String>());
                    events.get(key).add(f.geofence.requestId);
                }
            }
            for (Map.Entry<List<Object>, ArrayList<String>> e : events.entrySet()) {
                Intent extras = new Intent()
                        .putExtra(GeofencingEvent.EXTRA_TRANSITION, (Integer) e.getKey().get(1))
                        .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, e.getValue());
                try {
                    ((PendingIntent) e.getKey().get(0)).send(context, 0, extras);
                } catch (PendingIntent.CanceledException ex) {
                    Log.w("GeofencingApi", "fence intent cancelled: " + e.getValue());
                }
            }
        }
    }
}
