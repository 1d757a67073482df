/*
 * Pairs one insurance plan with its insurance provider, one entry in a doctor's insurances list.
 * Both fields are plain references that stay null until set.
 */
package com.rennetra.model;

public class InsuranceModel {

    private InsurancePlanModel insurance_plan;
    private InsuranceProviderModel insurance_provider;

    public InsurancePlanModel getInsurance_plan() {
        return insurance_plan;
    }

    public void setInsurance_plan(InsurancePlanModel insurance_plan) {
        this.insurance_plan = insurance_plan;
    }

    public InsuranceProviderModel getInsurance_provider() {
        return insurance_provider;
    }

    public void setInsurance_provider(InsuranceProviderModel insurance_provider) {
        this.insurance_provider = insurance_provider;
    }
}
