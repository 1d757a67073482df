/*
 * Holds one place: an id, a name, a list of type strings and a Geometry that wraps a Location with
 * lat and lng doubles.
 */
package com.rennetra.model;

import java.util.List;

/**
 * One result of the Google Places nearby search.
 */
public class GoogleMapApiResponseModel {
    private String id;
    private String name;
    private List<String> types;
    private Geometry geometry;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public static class Geometry {
        /**
         * Reaching a coordinate takes getGeometry().getLocation().getLat(), and either nested
         * object may be null when it was not filled.
         */
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {
        /**
         * An unset lat or lng stays 0.0, which is itself a valid coordinate. These values alone
         * cannot tell a missing location from one at 0,0.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
