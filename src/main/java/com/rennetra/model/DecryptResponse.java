package com.rennetra.model;

/**
 * Envelope of the password replies: response holds the AES-encrypted payload; status_code is
 * text and is parsed with Integer.parseInt when response is absent.
 */
public class DecryptResponse {
    private String response;
    private String status_code;

    public String getResponse() {
        return response;
    }

    public String getStatus_code() {
        return status_code;
    }
}
