package com.rennetra.model;

/**
 * Reply to a wrong PIN: change_password "1" means an OTP was sent and the PIN must be changed.
 */
public class WrongAttemptModel {
    private int status_code;
    private String change_password;

    public int getStatus_code() {
        return status_code;
    }

    public String getChange_password() {
        return change_password;
    }
}
