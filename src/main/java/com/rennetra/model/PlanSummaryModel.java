/*
 * Holds one plan's summary fields, a status code and message, and two lists of NetworkInfoModel
 * entries, one for in-network and one for out-of-network. Both list getters create and store an
 * empty list on first read when none is set, so callers always get a non-null list they can add
 * to, and those additions stay in this object. The class implements Serializable, so writing it
 * with Java serialization also writes the list elements, which must then be serializable too.
 */
package com.rennetra.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanSummaryModel implements Serializable
{
    private String plan_id;

    private String plan_name;

    private String plan_category;

    private String plan_provider;

    private String summary_text;

    /**
     * Stays null until a setter or getIn_network runs, and setIn_network can set it back to null.
     */
    private ArrayList<NetworkInfoModel> in_network;

    private ArrayList<NetworkInfoModel> out_network;

    private int status_code;

    private  String message;

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getPlan_category() {
        return plan_category;
    }

    public void setPlan_category(String plan_category) {
        this.plan_category = plan_category;
    }

    public String getPlan_provider() {
        return plan_provider;
    }

    public void setPlan_provider(String plan_provider) {
        this.plan_provider = plan_provider;
    }

    public String getSummary_text() {
        return summary_text;
    }

    public void setSummary_text(String summary_text) {
        this.summary_text = summary_text;
    }

    public ArrayList<NetworkInfoModel> getIn_network() {
    	// Example: after setIn_network(null), this call stores a new empty list and returns it, so
    	// an add through the returned list is seen on the next call.
    	if (in_network == null)
    		in_network = new ArrayList<NetworkInfoModel>();
        return in_network;
    }

    public void setIn_network(ArrayList<NetworkInfoModel> in_network) {
        this.in_network = in_network;
    }

    public ArrayList<NetworkInfoModel> getOut_network() {
    	if (out_network == null)
    		out_network = new ArrayList<NetworkInfoModel>();
        return out_network;
    }

    public void setOut_network(ArrayList<NetworkInfoModel> out_network) {
        this.out_network = out_network;
    }
}
