/*
 * Holds a list of PopularProvider objects; getList and setList read and write the field named
 * data.
 */
package com.rennetra.model;

import java.util.List;

public class PopularProviderList {
    private List<PopularProvider> data;

    public  List<PopularProvider> getList() {
        return data;
    }

    public void setList( List<PopularProvider> data) {
        this.data = data;
    }
}
