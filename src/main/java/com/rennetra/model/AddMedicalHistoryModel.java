package com.rennetra.model;

public class AddMedicalHistoryModel {
    private int status_code;

    public int getStatus_code() {
        return status_code;
    }
}
