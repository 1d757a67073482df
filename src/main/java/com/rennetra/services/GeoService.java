/*
 * Tracks the device location and registers geofences with Google Play location services. Each
 * start command builds a new GoogleApiClient; once connected and holding fine-location permission,
 * it requests fused location updates every second. The first fix stores the coordinates, adds 800
 * m and 1000 m fences around them, stops further updates and starts a nearby-places search for
 * pharmacies and hospitals within 900 m. The search result comes back through placesList, which
 * adds a 50 m enter-only fence per place. Every registration goes through addGeofencesOnLoad,
 * which sends the whole mGeofenceList with one PendingIntent aimed at
 * GeofenceTransitionsIntentService.
 */
package com.rennetra.services;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.rennetra.R;
import com.rennetra.interfaces.NearByPlacesAsyncCallBack;
import com.rennetra.model.GetNearbyPlacesData;
import com.rennetra.model.PlaceListModel;

import java.util.ArrayList;
import java.util.List;

public class GeoService extends Service implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, NearByPlacesAsyncCallBack {


    private GoogleApiClient mGoogleApiClient;

    /**
     * Grows with each location fix and each places result; every addGeofencesOnLoad call re-sends
     * the full list, not just the newest fence.
     */
    protected ArrayList<Geofence> mGeofenceList;

    private PendingIntent mGeofencePendingIntent;


    private double latitude;
    private double longitude;
    private LocationRequest mLocationRequest;

    /**
     * Search radius in metres sent as the "radius" parameter of the nearby-places request.
     */
    private int PROXIMITY_RADIUS = 900;
    /**
     * Radius in metres of each per-place fence built in placesList.
     */
    private int GEOFENCE_RADIUS_IN_METERS = 50;

    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;


    /**
     * The Play Services check only logs and may show a toast, and the client is built either way.
     * START_STICKY asks the system to recreate the service after it is killed; that calls this
     * method again with a null intent, which is not read here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // check Google Play Service availabilty
        if (!CheckGooglePlayServices()) {
            Log.d("onCreate", "Google Play Services are not available");
        } else {
            Log.d("onCreate", "Google Play Services available.");
        }
        // Recreated on every start command, so fences collected under an earlier start are not
        // sent again with later requests.
        mGeofenceList = new ArrayList<Geofence>();
        mGeofencePendingIntent = null;


        // The connection is asynchronous: onConnected (or onConnectionFailed) runs later. Until
        // then addGeofencesOnLoad returns without registering anything.
        buildGoogleApiClient();


        return START_STICKY;
    }

    @Override
    public void onDestroy() {


        // Disconnects only a connected client; a client still connecting is left as it is.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onLocationChanged(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        Log.d("onLocationChanged", String.format("latitude:%.3f longitude:%.3f", latitude, longitude));
        // Each create call runs addGeofencesOnLoad. The first sends the 800 m fence, and the
        // second sends both fences again.
        create800mGeofences();
        create1000mGeofences();
        try {
            if (mGoogleApiClient != null) {
                // Stopping updates after the first fix makes this method run once per connection.
                // If removal throws, the client is told to connect again, which triggers
                // onConnected and a new update request.
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                Log.d("onLocationChanged", "Removing Location Updates");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mGoogleApiClient.connect();
        }
        // The pipe joins the two place types. GeofenceTransitionsIntentService later looks for
        // these same words in a fence's request id to choose its alert.
        String placeUrl = getUrl(latitude, longitude, "pharmacy|hospital");
        GetNearbyPlacesData getNearbyPlacesData = new GetNearbyPlacesData();
        getNearbyPlacesData.setCallback(this);
        // The request runs asynchronously. Its parsed places arrive in placesList because this
        // service is set as the callback.
        getNearbyPlacesData.execute(placeUrl);

    }

    /**
     * The request id "800" marks this fence as the user's own area. On entry
     * GeofenceTransitionsIntentService skips it instead of alerting.
     */
    public void create800mGeofences() {

// Create a Geofence object
        Geofence geofence = new Geofence.Builder()
                .setRequestId("800")
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .setCircularRegion(
                        latitude,
                        longitude,
                        800.0F)
                .setExpirationDuration(2L)
                .build();
        mGeofenceList.add(geofence);
        addGeofencesOnLoad();

    }

    /**
     * Same as the 800 m fence but with id "1000" and a 1000 m radius. Registering a fence with an
     * id already registered replaces the old fence, so repeated fixes move these circles instead
     * of adding more.
     */
    public void create1000mGeofences() {

// Create a Geofence object
        Geofence geofence = new Geofence.Builder()
                .setRequestId("1000")
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .setCircularRegion(
                        latitude,
                        longitude,
                        1000.0F)
                .setExpirationDuration(2L)
                .build();
        mGeofenceList.add(geofence);
        addGeofencesOnLoad();

    }


    /**
     * Builds a client with only the LocationServices API and this service as both connection
     * listener and failure listener, then starts connecting.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    private boolean CheckGooglePlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Returns false for any result other than SUCCESS; a toast is shown only when the error is
        // one the user can resolve.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {

                Toast.makeText(this, "Google Play Services not available", Toast.LENGTH_LONG)
                        .show();
            }
            return false;
        }
        return true;
    }


    /**
     * Uses mGeofenceList and returns a GeofencingRequest
     */
    private GeofencingRequest getGeofencingRequest() {
        //add the array list of geofences to the geofencing object
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // The INITIAL_TRIGGER_ENTER flag indicates that geofencing service should trigger a GEOFENCE_TRANSITION_ENTER notification
        // when the geofence is added and if the device is already inside that geofence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        // Sends every fence collected since the last start command, including place fences and
        // both position fences.
        builder.addGeofences(mGeofenceList);

        Log.e("geolist", "getGeofencinglist: " + mGeofenceList);
        return builder.build();

    }


    /**
     * Gets a PendingIntent to send with the request to add or remove Geofences. Location Services
     * issues the Intent inside this PendingIntent whenever a geofence transition occurs for the
     * current list of geofences.
     *
     * @return A PendingIntent for the IntentService that handles geofence transitions.
     */
    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, each call yields a PendingIntent that
        // matches the same service intent, so all registrations report to one handler.
        Intent intent = new Intent(this, GeofenceTransitionsIntentService.class);
        // We use FLAG_UPDATE_CURRENT so that we get the same pending intent back when
        // calling addGeofences() and removeGeofences().
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {

        mLocationRequest = new LocationRequest();
        // Interval and fastest interval are both 1000 ms, but only the first delivered fix is used
        // before updates are removed.
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // Without fine-location permission no updates are requested, so no location fix arrives
        // and no fences or place search follow.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            try {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

            } catch (Exception e) {
                e.printStackTrace();

            }
        }


    }

    public void addGeofencesOnLoad() {
        // Returning here keeps the fence in mGeofenceList, so a later call sends it along with
        // newer entries once the client is connected.
        if (!mGoogleApiClient.isConnected()) {
            return;
        }

        try {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }


            PendingIntent pendingIntent = getGeofencePendingIntent();
            // Fences whose request ids are already registered are replaced by these, so re-sending
            // the full list does not create duplicates with the same id.
            LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, getGeofencingRequest(), pendingIntent);
        } catch (SecurityException securityException) {
            // Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
            securityException.printStackTrace();
        }
    }


    //--------------------------------------------
    private String getUrl(double latitude, double longitude, String nearbyPlace) {

        // For example, latitude 12.5 and longitude 77.25 produce
        // "location=12.5,77.25&radius=900&types=pharmacy|hospital&sensor=true" followed by the key
        // parameter.
        StringBuilder googlePlaceUrl = new StringBuilder("https://maps.googleapis.com/maps/api/place/nearbysearch/json?");

        googlePlaceUrl.append("location=" + latitude + "," + longitude);
        googlePlaceUrl.append("&radius=" + PROXIMITY_RADIUS);
        googlePlaceUrl.append("&types=" + nearbyPlace);
        googlePlaceUrl.append("&sensor=true");
        googlePlaceUrl.append("&key=" + getString(R.string.map_api_key));

        // Log the URL without the API key
        Log.d("getUrl", googlePlaceUrl.substring(0, googlePlaceUrl.indexOf("&key=")));

        return googlePlaceUrl.toString();
    }

    /**
     * Suspension is not acted on. Any pending location request or fence registration waits for the
     * client to reconnect by itself.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection leaves the client unconnected, so addGeofencesOnLoad skips every later
     * registration.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Each place becomes a fence with request id "<place id> <first type>", for example "abc
     * pharmacy". The fence has a 50 m radius, fires only on entry and never expires. An empty
     * result adds nothing but still re-sends the fences already in the list.
     */
    @Override
    public void placesList(List<PlaceListModel> placeList) {
        Log.d("GeoService", "placesList: " + placeList);
        for (int i = 0; i < placeList.size(); i++) {
            if (mGeofenceList != null) {
                // Create a Geofence object
                String placeid = placeList.get(i).getId() + " " + placeList.get(i).getTypes().get(0);
                Geofence geofence = new Geofence.Builder()
                        .setRequestId(placeid)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                        .setCircularRegion(
                                placeList.get(i).getLatitude(),
                                placeList.get(i).getLongitude(),
                                GEOFENCE_RADIUS_IN_METERS)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .build();
                mGeofenceList.add(geofence);
            }
        }
        // Runs once after the loop, so all places in one result go out in a single request.
        addGeofencesOnLoad();
    }
}
