package com.rennetra.model;

/**
 * One row of the dynamic id card; rows are shown by ascending index.
 */
public class IdCard {
    private String title;
    private String value;
    private int index;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }
}
