/*
 * Wraps a GoogleApiClient with the fused location provider so that periodic location updates reach
 * a caller's LocationListener, and turns coordinates into a JSON object holding city and state.
 * The constructor builds the client and a low-power request; connectLocationService starts an
 * asynchronous connect, and onConnected checks Play services before requesting updates with that
 * request. disconnectLocationService removes the updates and then disconnects. Address lookups
 * call the web geocoding service off the main thread, through GetAddressTask or a plain Thread,
 * and report through AddressListener. mContext must be an Activity whenever an error dialog or
 * resolution has to be shown.
 */
package com.rennetra.activity.loction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentSender;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {

    private static final String TAG = LocationUtils.class.getSimpleName();

    /**
     * Created in the constructor but not connected there; every fused-location call in this class
     * goes through it.
     */
    private GoogleApiClient mGoogleApiClient;

    private static final int MILLISECONDS_PER_SECOND = 1000;

    private static final int UPDATE_INTERVAL_IN_SECONDS = 5;

    private static final int FAST_CEILING_IN_SECONDS = 1;

    /**
     * 1000 * 5 gives 5000 ms between regular updates.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;

    /**
     * 1000 * 1 gives 1000 ms, the fastest rate at which this request accepts updates.
     */
    private static final long FAST_INTERVAL_CEILING_IN_MILLISECONDS = MILLISECONDS_PER_SECOND * FAST_CEILING_IN_SECONDS;

    /**
     * Request code handed to the Activity so that its onActivityResult can tell a returning
     * resolution or error dialog apart from other results.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 900;


    /**
     * Built in create and changed by the public setters; startLocationUpdates passes it in
     * onConnected.
     */
    private LocationRequest mLocationRequest;

    private List<Geofence> mGeofenceList;

    private Context mContext;

    private GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnectionSuspended(int cause) {
            if(LocationLogMessage.DEBUG)
                Log.d(TAG, LocationLogMessage.location_services_disconnected);
        }

        @Override
        public void onConnected(Bundle bundle) {
            // Availability is checked again after connecting; if the check fails,
            // servicesConnected shows its dialog and no updates are requested.
            if (servicesConnected()) {
                startLocationUpdates();
            }
            if(LocationLogMessage.DEBUG)
                Log.d(TAG, LocationLogMessage.location_services_connected);
        }
    };

    /**
     * The same instance must be passed when updates are requested and when they are removed, so
     * that removal matches the earlier registration.
     */
    private LocationListener mLocationListener;

    private GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // Resolvable failures go to an Activity that can fix them. Unresolvable ones are not
            // retried at once, which would only fail again; servicesConnected shows the error
            // dialog when Play services is missing.
            if (connectionResult.hasResolution()) {
                // The cast needs mContext to be an Activity; with any other Context, the cast
                // throws here.
                try {

                    // Start an Activity that tries to resolve the error
                    connectionResult.startResolutionForResult((Activity) mContext, CONNECTION_FAILURE_RESOLUTION_REQUEST);
                /*
                 * Thrown if Google Play services canceled the original
				 * PendingIntent
				 */
                } catch (IntentSender.SendIntentException e) {
                    // Log the error
                    if(LocationLogMessage.DEBUG)
                        e.printStackTrace();
                }
            } else {
                servicesConnected();
            }
        }
    };

    private ResultCallback<com.google.android.gms.common.api.Status> resultCallback = new ResultCallback<com.google.android.gms.common.api.Status>() {


        public void onResult(com.google.android.gms.common.api.Status status) {
            status.getStatusCode();
        }
    };


    /**
     * The order matters: the client exists before anything else, and the request exists before any
     * connect can reach onConnected. The caller must still call connectLocationService before
     * updates begin.
     */
    public LocationUtils(Context context, LocationListener locationListener) {
        mContext = context;
        mLocationListener = locationListener;
        buildGoogleApiClient(context);
        create();
        isLocationServiceEnabled();
    }

    /**
     * Both listeners are attached here, so each connect attempt ends in onConnected or
     * onConnectionFailed.
     */
    private synchronized void buildGoogleApiClient(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(mConnectionCallbacks).addOnConnectionFailedListener(mConnectionFailedListener).addApi(LocationServices.API).build();
    }

    public void connectLocationService() {
        // Returns at once; the outcome arrives later through the callbacks above.
        mGoogleApiClient.connect();
    }


    public void disconnectLocationService() {
        // Removal goes through the client, so it is attempted only while the client is connected.
        if (mGoogleApiClient.isConnected())
            stopLocationUpdates();
        mGoogleApiClient.disconnect();
    }


    private void create() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        // Low-power priority favours coarse, battery-saving fixes over precise ones.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        mLocationRequest.setFastestInterval(FAST_INTERVAL_CEILING_IN_MILLISECONDS);

    }

    /**
     * Set the update interval
     */

    public void setInterval(long intervalValue) {
        // Like the setters below, this edits mLocationRequest in place, so values should be set
        // before connectLocationService for onConnected to pass them on. Times are in
        // milliseconds.
        mLocationRequest.setInterval(intervalValue);
    }

    /**
     * Set the priority of the request
     */
    public void setPriority(int priority) {

        mLocationRequest.setPriority(priority);
    }

    /**
     * Set the fastest update interval
     */
    public void setFastestInterval(long fastestInterval) {
        mLocationRequest.setFastestInterval(fastestInterval);
    }

    /**
     * Set the expiration duration of the request
     */
    public void setExpirationDuration(long geoDuration) {

        mLocationRequest.setExpirationDuration(geoDuration);
    }

    /**
     * Set the expiry time of the request
     */
    public void setExpirationTime(long expiryTime) {
        mLocationRequest.setExpirationTime(expiryTime);
    }

    /**
     * Set the num of updates
     */
    public void setNumUpdates(int numOfUpdates) {
        // Zero or negative counts are ignored, which leaves the earlier setting in force.
        if (numOfUpdates > 0)
            mLocationRequest.setNumUpdates(numOfUpdates);
    }

    /**
     * Set the smallest displacement for updates
     */
    public void setSmallestDisplacement(float dispalcementValue) {
        mLocationRequest.setSmallestDisplacement(dispalcementValue);
    }



    /**
     * Used to start the Location Updates.
     */
    private void startLocationUpdates() {
        // This is the only place updates start, and it runs only from onConnected.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, mLocationListener);
        if(LocationLogMessage.DEBUG)
            Log.d(TAG, LocationLogMessage.location_requested);
    }

    /**
     * Used to stop the location updates.
     */
    private void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);
        if(LocationLogMessage.DEBUG){
            Log.d(TAG,LocationLogMessage.location_updates_stopped);
        }
    }


    /**
     * Called on connect and on unresolvable connection failures. A non-success code shows a dialog
     * for that code, which again needs mContext to be an Activity.
     */
    private boolean servicesConnected() {
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {
            if(LocationLogMessage.DEBUG)
                Log.d(TAG, LocationLogMessage.play_services_available);
            return true;
        } else {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) mContext, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            errorDialog.show();
            if(LocationLogMessage.DEBUG)
                Log.d(TAG, LocationLogMessage.google_play_services_is_not_available_on_your_device_);
            return false;
        }
    }

    public Location getLocation() {
        if(mGoogleApiClient.isConnected()) {
            // Returns the provider's last known fix, which may be null if no fix exists yet.
            Location mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mCurrentLocation == null)
                return null;
            return mCurrentLocation;
        }else{
            return null;
        }

    }

    @SuppressLint("NewApi")
    public void getAddressFromLocation(final double lat, final double lon, final AddressListener mAddressListener) {

        if (Geocoder.isPresent()) {
            // The Geocoder check only picks the path; both paths fetch the address from the web
            // service. On this path, getAddress runs on the main thread through onPostExecute.
            new GetAddressTask(mAddressListener, false, lat, lon).execute();
        } else {
            if(LocationLogMessage.DEBUG)
                Log.d(TAG, LocationLogMessage.no_geocoder_available);
            // With no Geocoder, a bare thread does the lookup, so getAddress and errorMessage are
            // called on that background thread, not the main thread.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    JSONObject address = findAddressUsingGoogleApi(lat, lon, mAddressListener);
                    mAddressListener.getAddress(address);
                }
            });
            thread.start();
        }
    }

    @SuppressLint("NewApi")
    public void getAddressFromLocation(AddressListener adListener, boolean isShowProgress) {

        // Unlike the coordinate overload, this one reports "Service not available" when no
        // Geocoder is present, instead of falling back to a thread.
        if (Geocoder.isPresent()) {
            // getLocation is null, rather than throwing, before the client has connected.
            Location mCurrentLocation = getLocation();
            if (mCurrentLocation != null) {
                // The coordinates come from the last known fix, so a lookup made right after
                // connecting can fail over to no_location_available.
                new GetAddressTask(adListener, isShowProgress, mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()).execute();
            } else {
                adListener.errorMessage(LocationLogMessage.no_location_available);
            }
        } else {
            adListener.errorMessage("Service not available");
        }
    }

    /**
     * Runs the lookup on a worker thread in doInBackground; onPreExecute and onPostExecute run on
     * the main thread, where the progress dialog can be shown and dismissed.
     */
    private class GetAddressTask extends AsyncTask<Void, Void, JSONObject> {

        private AddressListener addressListener;
        private boolean isShowProgressDialog;
        private double latitude, longitude;
        private ProgressDialog mProgressDialog;

        public GetAddressTask(AddressListener listener, boolean isShowProgress, double lat, double lon) {
            addressListener = listener;
            isShowProgressDialog = isShowProgress;
            latitude = lat;
            longitude = lon;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created only when asked for, and onPostExecute uses the same flag, so
            // it never dismisses a dialog that was never made.
            if (isShowProgressDialog)
                mProgressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Errors inside the lookup call errorMessage from this worker thread, while getAddress
            // later comes on the main thread.
            return findAddressUsingGoogleApi(latitude, longitude, addressListener);
        }

        @Override
        protected void onPostExecute(JSONObject address) {
            if (isShowProgressDialog) {
                mProgressDialog.dismiss();
            }
            addressListener.getAddress(address);
        }
    }

    private AndroidHttpClient mHttpClient;

    /**
     * Looks up the city and state for the given coordinates with the Google geocoding API.
     */
    private JSONObject findAddressUsingGoogleApi(double lat, double lon, AddressListener mAddressListenerObject) {

        // Both start empty, so a missing component or a failed request still yields an object with
        // "" for that field.
        String state = "";
        String city = "";

        // Coordinates are joined with Double.toString, for example 12.5 and 77.25 give
        // latlng=12.5,77.25. The language is the default locale's text, such as en_US.
        String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + lat + "," + lon + "&sensor=false&language=" + Locale.getDefault();
        if(LocationLogMessage.DEBUG)
            Log.d(TAG, "Geolocation URl :" + url);
        try {
            // A new client is made for each lookup and closed in the finally block.
            mHttpClient = AndroidHttpClient.newInstance(LocationUtils.class.getName());

            HttpGet getRequest = new HttpGet(url);
            ResponseHandler<String> reponseHandler = new BasicResponseHandler();

            // BasicResponseHandler throws for HTTP statuses of 300 and above, so those fail over
            // into the catch block.
            String response = mHttpClient.execute(getRequest, reponseHandler);
            JSONObject jsonObject = new JSONObject(response);

            // get throws if "results" is missing, which also lands in the catch block.
            JSONArray results = (JSONArray) jsonObject.get("results");
            // Only the first result is examined; an empty results array leaves city and state
            // empty.
            if (results != null && results.optJSONObject(0) != null && results.optJSONObject(0).optJSONArray("address_components") != null) {
                JSONArray addressComponents = results.optJSONObject(0).optJSONArray("address_components");

                for (int i = 0; addressComponents != null && i < addressComponents.length(); i++) {
                    JSONObject component = addressComponents.optJSONObject(i);
                    // types is a JSON array read as its text, for example
                    // ["locality","political"], so the checks below are substring tests on that
                    // text.
                    String type = component.optString("types");

                    if (component != null) {
                        if (type != null && type.contains("locality"))
                            city = component.optString("short_name");
                        if (type != null && type.contains("administrative_area_level_1"))
                            state = component.optString("short_name");
                    }
                    // The loop stops once both fields are set. For components locality X, then
                    // administrative_area_level_1 Y, city becomes X at i=0 and state becomes Y at
                    // i=1, and the loop breaks.
                    if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(state))
                        break;
                }
            }

        } catch (Exception e) {
            if(LocationLogMessage.DEBUG)
                e.printStackTrace();
            // After reporting the error, execution goes on, so the listener also receives
            // getAddress with whatever fields were filled, often both empty.
            mAddressListenerObject.errorMessage(e.getMessage());
        } finally {
            mHttpClient.close();
        }

        // The result always has both keys, "city" and "state", whatever happened above.
        JSONObject address = new JSONObject();
        try {
            address.put("city", city);
            address.put("state", state);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        System.out.println(address);
        return address;
    }

    /**
     * Check whether location service is enabled or not
     *
     * @return true/false
     */
    public boolean isLocationServiceEnabled() {
        // Needs the system location service; this reads provider settings only, without the
        // client.
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // getting network status only when GPS is off
        boolean isEnabled = isGPSEnabled || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if(LocationLogMessage.DEBUG)
            Log.d(TAG, "Location service enabled is : " + isEnabled);
        // True if either the GPS provider or the network provider is enabled, for example GPS off
        // and network on gives true.
        return isEnabled;
    }



    /**
     * Stops updates but leaves the client connected. Updates start again only through onConnected,
     * that is, after a later connect.
     */
    public void stopReceivingLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);
        }
    }
}
