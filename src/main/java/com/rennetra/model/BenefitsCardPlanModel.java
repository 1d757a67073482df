/*
 * Holds one plan type for the benefits card views: its label, id and order number as strings, plus
 * the providers listed under it. Serializable, so it can be written with Java serialization.
 */
package com.rennetra.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BenefitsCardPlanModel implements Serializable {
    private String plan_type;
    private String plan_type_id;
    /**
     * Kept as a string; nothing here parses it or sorts by it.
     */
    private String plan_type_order_number;
    private ArrayList<BenefitsCardProviderModel> providers;

    public String getPlanTypeOrderNumber() {
        return plan_type_order_number;
    }

    public void setPlanTypeOrderNumber(String plan_type_order_number) {
        this.plan_type_order_number = plan_type_order_number;
    }
    public String getPlanTypeId() {
        return plan_type_id;
    }

    public void setPlanTypeId(String plan_type_id) {
        this.plan_type_id = plan_type_id;
    }

    public String getPlanType() {
        return plan_type;
    }

    public void setPlanType(String plan_type) {
        this.plan_type = plan_type;
    }

    public ArrayList<BenefitsCardProviderModel> getProviders() {
        // Creates an empty list on first call when none was set, so callers can loop or add
        // without a null check; later calls return that same list.
        if(providers == null)
            providers = new ArrayList<>();
        return providers;
    }

    public void setProviders(ArrayList<BenefitsCardProviderModel> providers) {
        this.providers = providers;
    }
}
