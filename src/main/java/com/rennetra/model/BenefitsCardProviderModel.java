package com.rennetra.model;

import java.io.Serializable;

/**
 * One provider entry under a plan type of the universal id card.
 */
public class BenefitsCardProviderModel implements Serializable {
    private String provider;
    private String group_id;
    private String phone;
    private String website;
    private String comments;

    public String getProvider() {
        return provider;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsite() {
        return website;
    }

    public String getComments() {
        return comments;
    }
}
