/*
 * Background task that downloads a nearby-places JSON response, parses it and passes the places to
 * a callback on the UI thread. doInBackground fetches the URL given as its first argument through
 * DownloadUrl and keeps the text in googlePlacesData. onPostExecute parses that text with GsonUtil
 * into GoogleAPiGeofenceResponse, and deliverNearbyPlaces copies id, name, coordinates and types
 * into PlaceListModel objects. setCallback must be called before execute for results to reach
 * anyone, since with a null callback they are dropped without notice.
 */
package com.rennetra.model;

import android.os.AsyncTask;
import android.util.Log;

import com.rennetra.interfaces.NearByPlacesAsyncCallBack;
import com.rennetra.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GetNearbyPlacesData extends AsyncTask<Object, String, String> {

    private NearByPlacesAsyncCallBack mCallBack;

    @Override
    protected String doInBackground(Object... params) {
        try {

            Log.d("GetNearbyPlacesData", "doInBackground entered");

            // Only params[0] is read and must be a String URL; a missing or non-string argument is
            // caught below and leaves the result null.
            String url = (String) params[0];

            googlePlacesData = new DownloadUrl().readUrl(url);

            Log.d("GooglePlacesReadTask", "doInBackground Exit");
        } catch (Exception e) {
            Log.d("GooglePlacesReadTask", e.toString());
        }
        return googlePlacesData;
    }

    @Override
    protected void onPostExecute(String result) {

        Log.d("GooglePlacesReadTask", "onPostExecute Entered");
        List<GoogleMapApiResponseModel> nearbyPlacesList = null;
        GoogleAPiGeofenceResponse response = GsonUtil.fromJson(result, GoogleAPiGeofenceResponse.class);
        nearbyPlacesList = response.getResults();
        // The callback runs only when the response has a results list; otherwise it is never
        // called.
        if(nearbyPlacesList != null) {
            deliverNearbyPlaces(nearbyPlacesList);
        }
        Log.d("GooglePlacesReadTask", "onPostExecute Exit");
    }

    private String googlePlacesData;

    public void setCallback(NearByPlacesAsyncCallBack callBack) {
        this.mCallBack = callBack;
    }


    private void deliverNearbyPlaces(List<GoogleMapApiResponseModel> nearbyPlacesList) {
        List<PlaceListModel> placesList = new ArrayList<>();
        for (int i = 0; i < nearbyPlacesList.size(); i++) {
            Log.d("onPostExecute", "Entered into showing locations");
            GoogleMapApiResponseModel googlePlace = nearbyPlacesList.get(i);
            String placeId = googlePlace.getId();
            double lat = googlePlace.getGeometry().getLocation().getLat();
            double lng = googlePlace.getGeometry().getLocation().getLng();
            String placeName = googlePlace.getName();
            List<String> types = googlePlace.getTypes();
            //add to object
            PlaceListModel place = new PlaceListModel();
            place.setId(placeId);
            place.setPlacename(placeName);
            place.setLatitude(lat);
            place.setLongitude(lng);
            place.setTypes(types);
            placesList.add(place);
        }
        if(mCallBack != null) {
            mCallBack.placesList(placesList);
        }
    }
}
