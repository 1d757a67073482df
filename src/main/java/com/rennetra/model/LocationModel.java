/*
 * Write-only row: each of its five fields has a setter, and the class declares no getter. Values
 * set here can only be read through reflection or serialization.
 */
package com.rennetra.model;

/**
 * One row of the location table.
 */
public class LocationModel {
    private String uid;
    private double latitude;
    private double longitude;
    private String city;
    private String state;

    /**
     * Sets the uid field; note the method's spelling, setuId, when calling it.
     */
    public void setuId(String uid) {
        this.uid = uid;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }
}
