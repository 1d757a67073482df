/*
 * Holds one place, built through setters: an id, a name, a latitude, a longitude and a list of
 * type strings.
 */
package com.rennetra.model;

import java.util.List;

/**
 * A nearby place to fence.
 */
public class PlaceListModel {
    private String id;
    /**
     * Has a setter but no getter in this class.
     */
    private String placename;
    private double latitude;
    private double longitude;
    private List<String> types;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlacename(String placename) {
        this.placename = placename;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<String> getTypes() {
        return types;
    }

    /**
     * Keeps the very list it is given, not a copy, so later changes to that list show here.
     */
    public void setTypes(List<String> types) {
        this.types = types;
    }
}
