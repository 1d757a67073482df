/*
 * Extends UserInfoModel with lists of plan summaries and plan details; unlike PlanSummaryModel's
 * network lists, these getters return null when nothing was set.
 */
package com.rennetra.model;

import java.util.List;

public class UserInfoModelForMultiplePlans extends UserInfoModel
{
    /**
     * Nothing here ties this list to detailed_plan_info by size or order.
     */
    private List<PlanSummaryModel> summary_plan_info;

    private List<PlanDetailModel> detailed_plan_info;

    public List<PlanSummaryModel> getSummary_plan_info() {
        return summary_plan_info;
    }

    public void setSummary_plan_info(List<PlanSummaryModel> summary_plan_info) {
        this.summary_plan_info = summary_plan_info;
    }

    public List<PlanDetailModel> getDetailed_plan_info() {
        return detailed_plan_info;
    }

    public void setDetailed_plan_info(List<PlanDetailModel> detailed_plan_info) {
        this.detailed_plan_info = detailed_plan_info;
    }
}
