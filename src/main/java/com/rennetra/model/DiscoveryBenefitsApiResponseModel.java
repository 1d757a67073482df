/*
 * Holds a reply's integer status_code and a redirect_url string, both read-only and without
 * setters.
 */
package com.rennetra.model;

public class DiscoveryBenefitsApiResponseModel {
    private int status_code;
    private String redirect_url;

    public int getStatus_code() {
        return status_code;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}
