package com.rennetra.model;

/**
 * Reply to adding an emergency contact: status_code 1 on success, 2 when the session expired;
 * id is the new contact's id.
 */
public class AddEmergencyContactModel {
    private int status_code;
    private int id;

    public int getStatus_code() {
        return status_code;
    }

    public int getId() {
        return id;
    }
}
