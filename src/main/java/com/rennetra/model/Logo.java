/*
 * Holds one logo_url string, read through getLogoUrl; nothing here sets it.
 */
package com.rennetra.model;

public class Logo {
    private String logo_url;

    public String getLogoUrl() {
        return logo_url;
    }
}
