/*
 * Serializable result carrying store target strings, an auth token, a status code, a user ID, a
 * user PIN, a change_password value and a message. Its accessors use camelCase names such as
 * getAuthToken and getStatusCode while the fields keep snake_case names, so a lookup by field name
 * needs auth_token while a lookup by bean property finds authToken.
 */
package com.rennetra.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing its
 * members can stop older serialized copies from being read.
 */
public class VerifyServiceKeyEmailResponseModel implements Serializable
{
    private String app_store_target;

    private String play_store_target;

    private String auth_token;

    private int status_code;

    private String user_id;

    private String user_pin;

    private String change_password;

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAppStoreTarget()
    {
        return app_store_target;
    }

    public void setAppStoreTarget(String app_store_target)
    {
        this.app_store_target = app_store_target;
    }
    public String getPlayStoreTarget()
    {
        return play_store_target;
    }

    public void setPlayStoreTarget(String play_store_target)
    {
        this.play_store_target = play_store_target;
    }
    public String getAuthToken()
    {
        return auth_token;
    }

    public void setAuthToken(String auth_token)
    {
        this.auth_token = auth_token;
    }
    public int getStatusCode()
    {
        return status_code;
    }

    public void setStatusCode(int status_code)
    {
        this.status_code = status_code;
    }
    public String getUserId()
    {
        return user_id;
    }

    public void setUserId(String user_id)
    {
        this.user_id = user_id;
    }
    public String getUserPin()
    {
        return user_pin;
    }

    public void setUserPin(String user_pin)
    {
        this.user_pin = user_pin;
    }

    public String getChangePassword()
    {
        return change_password;
    }

    public void setChangePassword(String change_password)
    {
        this.change_password = change_password;
    }

}
