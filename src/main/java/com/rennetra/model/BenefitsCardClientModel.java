package com.rennetra.model;

import java.io.Serializable;

/**
 * One broker/client entry of the universal id card.
 */
public class BenefitsCardClientModel implements Serializable {
    private String broker_logo;
    private String client_name;
    private String address;
    private String phone_main;
    private String phone_direct;
    private String fax;
    private String email;
    private String website;

    public String getBroker_logo() {
        return broker_logo;
    }

    public String getClient_name() {
        return client_name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone_main() {
        return phone_main;
    }

    public String getPhone_direct() {
        return phone_direct;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }
}
