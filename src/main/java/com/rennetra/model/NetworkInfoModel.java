/*
 * Holds the title, value and index strings of one row. Title and value have a getter and a setter,
 * while index can only be set. Serializable, so rows can be written out inside PlanDetailModel's
 * lists.
 */
package com.rennetra.model;

import java.io.Serializable;

/**
 * One title/value row of a plan's in- or out-of-network benefits.
 */
public class NetworkInfoModel implements Serializable {
    private String title;
    private String value;
    private String index;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
