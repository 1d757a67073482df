/*
 * Serializable result object with a message, an integer status code, a status string, two store
 * target strings and a change_password value.
 */
package com.rennetra.model;

import java.io.Serializable;

public class UpdatePinModel implements Serializable
{
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = 434343L;

    /**
     * Public constant holding the class's simple name as text; nothing in this class reads it.
     */
    public static final String GSON_TAG = "UpdatePinModel";

    private String message;

    private int status_code;

    private String play_store_target;

    private String app_store_target;

    private String status;

    /**
     * Kept as a String, so callers compare its text instead of reading a boolean.
     */
    private String change_password;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getPlay_store_target() {
        return play_store_target;
    }

    public void setPlay_store_target(String play_store_target) {
        this.play_store_target = play_store_target;
    }

    public String getApp_store_target() {
        return app_store_target;
    }

    public void setApp_store_target(String app_store_target) {
        this.app_store_target = app_store_target;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChange_password() {
		return change_password;
	}

	public void setChange_password(String change_password) {
		this.change_password = change_password;
	}
}
