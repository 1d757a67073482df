/*
 * Serializable wrapper holding one PlanDetailModel; the getter returns null until the setter runs.
 */
package com.rennetra.model;

import java.io.Serializable;

public class DetailPlanInfoResponse implements Serializable
{
    private PlanDetailModel detailed_plan_info;

    public PlanDetailModel getDetailed_plan_info() {
        return detailed_plan_info;
    }

    public void setDetailed_plan_info(PlanDetailModel detailed_plan_info) {
        this.detailed_plan_info = detailed_plan_info;
    }
}
