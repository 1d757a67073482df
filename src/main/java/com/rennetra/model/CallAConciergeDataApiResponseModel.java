/*
 * Read-only contact details for the concierge screen (logo, title, body paragraphs, phone, email
 * and SMS), filled by field name from JSON and reused unchanged by CallForHelpDataApiReponseModel.
 */
package com.rennetra.model;

import java.util.List;

/**
 * Concierge screen data. getStatusCode reads the same status_code as getStatus_code.
 */
public class CallAConciergeDataApiResponseModel {
    private int status_code;
    private String logo_url;
    private String title;
    /**
     * The text comes as separate paragraphs; this is null when the reply lacks the key.
     */
    private List<String> body;
    private String phone;
    private String email;
    private String sms;

    public int getStatus_code() {
        return status_code;
    }

    public String getLogoUrl() {
        return logo_url;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getBody() {
        return body;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getSms() {
        return sms;
    }

    public int getStatusCode() {
        return status_code;
    }
}
