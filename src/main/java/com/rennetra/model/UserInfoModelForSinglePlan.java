/*
 * Extends UserInfoModel with one PlanSummaryModel and one PlanDetailModel, the single-object
 * counterpart of UserInfoModelForMultiplePlans; both stay null until set and are not part of the
 * inherited toString.
 */
package com.rennetra.model;

public class UserInfoModelForSinglePlan extends UserInfoModel
{
    private PlanSummaryModel summary_plan_info;

    private PlanDetailModel detailed_plan_info;

    public PlanSummaryModel getSummary_plan_info() {
        return summary_plan_info;
    }

    public void setSummary_plan_info(PlanSummaryModel summary_plan_info) {
        this.summary_plan_info = summary_plan_info;
    }

    public PlanDetailModel getDetailed_plan_info() {
        return detailed_plan_info;
    }

    public void setDetailed_plan_info(PlanDetailModel detailed_plan_info) {
        this.detailed_plan_info = detailed_plan_info;
    }
}
