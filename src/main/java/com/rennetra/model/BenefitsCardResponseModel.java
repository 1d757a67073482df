package com.rennetra.model;

import java.io.Serializable;
import java.util.List;

/**
 * The universal id card: the client (broker) entries and the plan types with their providers.
 * Cached through NoSqlDao, hence Serializable; clients must hold an ArrayList when cached.
 */
public class BenefitsCardResponseModel implements Serializable {
    private int status_code;
    private String status;
    private String message;
    private String client_display_name;
    private String client_key;
    private List<BenefitsCardClientModel> clients;
    private List<BenefitsCardPlanModel> plan_list;

    public int getStatus_code() {
        return status_code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getClient_display_name() {
        return client_display_name;
    }

    public String getClient_key() {
        return client_key;
    }

    public List<BenefitsCardClientModel> getClients() {
        return clients;
    }

    public List<BenefitsCardPlanModel> getPlan_list() {
        return plan_list;
    }
}
