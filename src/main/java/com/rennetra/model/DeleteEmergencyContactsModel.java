/*
 * Holds one integer status_code as a read-only reply value; the class has no setter for it.
 */
package com.rennetra.model;

public class DeleteEmergencyContactsModel {
    private int status_code;

    public int getStatus_code() {
        return status_code;
    }
}
