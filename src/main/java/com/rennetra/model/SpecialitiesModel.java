/*
 * Holds one name string; DoctorSearchModel uses its own nested class of this name instead.
 */
package com.rennetra.model;

public class SpecialitiesModel {
    private String name;

    public String getName() {
        return name;
    }
}
