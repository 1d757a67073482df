/*
 * Serializable holder for a page status flag, broker and employer logo strings and a branding
 * text, each with a plain getter and setter.
 */
package com.rennetra.model;

import java.io.Serializable;

public class PoweredByModel implements Serializable {

    /**
     * This is a boxed Boolean, so it is null when never set, and testing it directly in an if then
     * throws NullPointerException on unboxing.
     */
    private Boolean page_status;
    private String broker_logo;
    private String employer_logo;
    private String branding_text;

    public Boolean getPage_status() {
        return page_status;
    }

    public void setPage_status(final Boolean page_status) {
        this.page_status = page_status;
    }

    public String getBroker_logo() {
        return broker_logo;
    }

    public void setBroker_logo(final String broker_logo) {
        this.broker_logo = broker_logo;
    }

    public String getEmployer_logo() {
        return employer_logo;
    }

    public void setEmployer_logo(final String employer_logo) {
        this.employer_logo = employer_logo;
    }

    public String getBranding_text() {
        return branding_text;
    }

    public void setBranding_text(final String branding_text) {
        this.branding_text = branding_text;
    }
}
