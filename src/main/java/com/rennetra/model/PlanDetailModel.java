/*
 * Holds a plan's integer status code and status text, its summary id, name and provider, and its
 * in- and out-of-network lists of NetworkInfoModel rows. Some fields have only setters and some
 * only getters. The network lists have both, under accessor names that differ from the field
 * names.
 */
package com.rennetra.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A plan's detailed benefits. The network lists stay null when absent. Cached and passed in a Bundle,
 * hence Serializable.
 */
public class PlanDetailModel implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
     * fields breaks reading copies cached earlier.
     */
    private int status_code;
    private String status;
    private String summary_plan_id;
    private String plan_name;
    private String plan_provider;
    /**
     * ArrayList is Serializable, and so is NetworkInfoModel, so both lists are written out
     * together with the plan.
     */
    private ArrayList<NetworkInfoModel> in_network;
    private ArrayList<NetworkInfoModel> out_network;

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary_plan_id(String summary_plan_id) {
        this.summary_plan_id = summary_plan_id;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getPlan_provider() {
        return plan_provider;
    }

    public ArrayList<NetworkInfoModel> getInNetworkList() {
        return in_network;
    }

    /**
     * Keeps the list passed in, not a copy.
     */
    public void setInNetworkList(ArrayList<NetworkInfoModel> in_network) {
        this.in_network = in_network;
    }

    public ArrayList<NetworkInfoModel> getOutNetworkList() {
        return out_network;
    }

    public void setOutNetworkList(ArrayList<NetworkInfoModel> out_network) {
        this.out_network = out_network;
    }
}
