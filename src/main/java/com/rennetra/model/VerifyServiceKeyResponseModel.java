/*
 * Serializable result with an integer status code, an employer ID and a message; the camelCase
 * getters and setters sit over snake_case fields, and status_code reads 0 until set.
 */
package com.rennetra.model;

import java.io.Serializable;

public class VerifyServiceKeyResponseModel implements Serializable
{

    private int status_code;

    private String employer_id;

    private String message;

    public int getStatusCode()
    {
        return status_code;
    }

    public void setStatusCode(int status_code)
    {
        this.status_code = status_code;
    }

    public String getEmployerId()
    {
        return employer_id;
    }

    public void setEmployerId(String employer_id)
    {
        this.employer_id = employer_id;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

}
