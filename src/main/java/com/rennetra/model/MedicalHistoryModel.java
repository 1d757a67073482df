/*
 * Pairs an integer status_code with a list of MedicalData entries, which is null unless filled.
 */
package com.rennetra.model;

import java.util.List;

public class MedicalHistoryModel {
    private int status_code;
    private List<MedicalData> data;

    public int getStatus_code() {
        return status_code;
    }

    public List<MedicalData> getData() {
        return data;
    }
}
