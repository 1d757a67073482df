/*
 * Describes one header in a sectioned list: a key and a display name, plus lists of benefits card
 * providers and clients. Unlike BenefitsCardPlanModel, neither list is created lazily, so both
 * getters return null until their setters are called.
 */
package com.rennetra.model;

import java.util.ArrayList;

public class ListHeaderModel {
    private String headerKey;
    private String headerName;
    private ArrayList<BenefitsCardProviderModel> mProviderList;
    private ArrayList<BenefitsCardClientModel> mClientList;

    public String getHeaderKey() {
        return headerKey;
    }

    public void setHeaderKey(String headerKey) {
        this.headerKey = headerKey;
    }
    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<BenefitsCardProviderModel> getmProviderList() {
        return mProviderList;
    }

    public void setmProviderList(ArrayList<BenefitsCardProviderModel> mProviderList) {
        this.mProviderList = mProviderList;
    }


    public ArrayList<BenefitsCardClientModel> getmClientList() {
        return mClientList;
    }

    public void setmClientList(ArrayList<BenefitsCardClientModel> mClientList) {
        this.mClientList = mClientList;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }
}
