/*
 * Holds one practice name; DoctorSearchModel uses its own nested PracticeModel instead.
 */
package com.rennetra.model;

public class PracticeModel {
    private String name;

    public String getName() {
        return name;
    }
}
