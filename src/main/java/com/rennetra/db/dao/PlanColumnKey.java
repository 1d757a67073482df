/*
 * Column names shared by the plans and user_profile_info tables. The provider id column links each
 * plan to its provider row.
 */
package com.rennetra.db.dao;

public interface PlanColumnKey {

    String COL_ID                   = "_id";
    String COL_PLAN_NAME = "plan_name";
    String COL_PLAN_CATEGORY_ID     = "plan_category_id";
    String COL_PLAN_CATEGORY        = "plan_category";
    String COL_PLAN_PROVIDER_ID = "plan_provider_id";
    String COL_PLAN_PROVIDER_NAME = "plan_provider_name";
    String COL_PLAN_ID              = "plan_id";
}
