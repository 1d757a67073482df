/*
 * Read-only reply holding an integer status code, a message, a play_store_target string and a user
 * id.
 */
package com.rennetra.model;

public class ForgotPasswordModel {
    private int status_code;
    private String message;
    private String play_store_target;
    /**
     * A boxed Long, so it stays null when unset instead of becoming 0.
     */
    private Long user_id;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }

    public String getPlay_store_target() {
        return play_store_target;
    }

    public Long getUser_id() {
        return user_id;
    }
}
