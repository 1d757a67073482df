/*
 * Pairs an integer status_code with a list of EmergencyData entries; the list is null unless it is
 * filled.
 */
package com.rennetra.model;

import java.util.List;

public class EmergencyContactModel {
    private int status_code;
    private List<EmergencyData> data;

    public int getStatus_code() {
        return status_code;
    }

    public List<EmergencyData> getData() {
        return data;
    }
}
