package com.rennetra.model;

public class AddInviteFamilyModel {
    private int status_code;
    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
