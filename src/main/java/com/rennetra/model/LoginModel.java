/*
 * Serializable holder for login data: status code, auth token, user id and pin, a change-password
 * value, a message, and app store and play store target strings. Fields are declared in among the
 * accessors rather than grouped, but each getter and setter only reads or writes its own field.
 */
package com.rennetra.model;

import java.io.Serializable;

public class LoginModel implements Serializable {

    /**
     * Public constant other code can use to label this type; nothing in this class reads it.
     */
    public static final String GSON_TAG = "LoginModel";
    /**
     * Fixed value, so the JVM does not derive a new serialVersionUID when fields change;
     * serialized forms keep the same version number.
     */
    private static final long serialVersionUID = 481485L;
	private int status_code ;
	private String change_password;
    private String auth_token;
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getApp_store_target() {
		return app_store_target;
	}

	public void setApp_store_target(String app_store_target) {
		this.app_store_target = app_store_target;
	}

	public String getPlay_store_target() {
		return play_store_target;
	}

	public void setPlay_store_target(String play_store_target) {
		this.play_store_target = play_store_target;
	}

	private String message;
	private String app_store_target;
	private String play_store_target;
    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }
	private String user_id ;
	private String user_pin;

	public int getStatus_code() {
		return status_code;
	}

	public void setStatus_code(int status_code) {
		this.status_code = status_code;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_pin() {
		return user_pin;
	}

	public void setUser_pin(String user_pin) {
		this.user_pin = user_pin;
	}

	public String getChange_password() {
		return change_password;
	}

	public void setChange_password(String change_password) {
		this.change_password = change_password;
	}

	/**
	 * Static accessor for the private serialVersionUID constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
