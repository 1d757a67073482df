/*
 * Turns JSON text whose top-level object has a "results" array into a list of string maps, one per
 * element. parse pulls out the array, getPlaces walks it, and getPlace copies name, id,
 * coordinates and reference into each map. JSON errors are logged and swallowed, not thrown, so
 * callers see an empty list or empty maps instead of an exception.
 */
package com.rennetra.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataParser {



    public List<HashMap<String, String>> parse(String jsonData) {
        JSONArray jsonArray = null;

        try {
            Log.d("Places", "parse");
            // If the text is not a JSON object or lacks "results", jsonArray stays null and
            // getPlaces returns an empty list.
            jsonArray = new JSONObject(jsonData).getJSONArray("results");
        } catch (JSONException e) {
            Log.d("Places", "parse error");
            e.printStackTrace();
        }
        return getPlaces(jsonArray);
    }

    private List<HashMap<String, String>> getPlaces(JSONArray jsonArray) {
        // A failed parse leaves no array to read from
        if (jsonArray == null) {
            return new ArrayList<HashMap<String, String>>();
        }
        int placesCount = jsonArray.length();
        List<HashMap<String, String>> placesList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> placeMap = null;
        Log.d("Places", "getPlaces");
        for (int i = 0; i < placesCount; i++) {
            try {
                // getPlace catches its own JSONException, so each object element adds a map,
                // possibly an empty one.
                placeMap = getPlace((JSONObject) jsonArray.get(i));
                placesList.add(placeMap);
                Log.d("Places", "Adding places");

            } catch (JSONException e) {
                Log.d("Places", "Error in Adding places");
                e.printStackTrace();
            }
        }
        return placesList;
    }

    private HashMap<String, String> getPlace(JSONObject jsonObject) {
        Log.d("getPlace", "Entered");
        // Used when "name" is absent or JSON null.
        String NA_CONST = "-NA-";

        HashMap<String, String> googlePlaceMap = new HashMap<String, String>();
        String placeName = NA_CONST;
        String id = NA_CONST;
        String reference = NA_CONST;

        try {
            // Only name is optional: a missing id, geometry.location.lat/lng or reference throws
            // before any put, so the returned map has no keys at all.
            if (!jsonObject.isNull("name")) {
                placeName = jsonObject.getString("name");
            }
            id = jsonObject.getString("id");
            String latitude = jsonObject.getJSONObject("geometry").getJSONObject("location").getString("lat");
            String longitude = jsonObject.getJSONObject("geometry").getJSONObject("location").getString("lng");
            reference = jsonObject.getString("reference");

            googlePlaceMap.put("id", id);
            googlePlaceMap.put("place_name", placeName);
            googlePlaceMap.put("lat", latitude);
            googlePlaceMap.put("lng", longitude);
            googlePlaceMap.put("reference", reference);
            Log.d("getPlace", "Putting Places");
        } catch (JSONException e) {
            Log.d("getPlace", "Error");
            e.printStackTrace();
        }
        return googlePlaceMap;
    }
}
