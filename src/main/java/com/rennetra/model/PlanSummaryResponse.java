/*
 * Wraps a single PlanSummaryModel under summary_plan_info; the field is package-private and stays
 * null until set.
 */
package com.rennetra.model;

import java.io.Serializable;

public class PlanSummaryResponse implements Serializable
{
    PlanSummaryModel summary_plan_info;

    public PlanSummaryModel getSummary_plan_info() {
        return summary_plan_info;
    }

    public void setSummary_plan_info(PlanSummaryModel summary_plan_info) {
        this.summary_plan_info = summary_plan_info;
    }
}
