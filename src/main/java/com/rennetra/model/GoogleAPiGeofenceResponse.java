/*
 * Serializable envelope for the results list of a places response; getResults returns null when no
 * list was set.
 */
package com.rennetra.model;

import java.io.Serializable;
import java.util.List;

public class GoogleAPiGeofenceResponse implements Serializable {
    private List<GoogleMapApiResponseModel> results;

    public List<GoogleMapApiResponseModel> getResults() {
        return results;
    }

    public void setResults(List<GoogleMapApiResponseModel> results) {
        this.results = results;
    }
}
