/*
 * Builds the create and drop statements for the plans table and reads plan rows by provider id.
 * The rows are written by UserPlanDao.addProfileInfo.
 */
package com.rennetra.db.dao;

import android.database.Cursor;

import com.rennetra.db.DBManager;

public class PlanDao {

    public static final String PLAN_TABLE = "plans";

    private static PlanDao mInstance;

    private PlanDao() {
    }

    public static PlanDao getInstance() {
        if (mInstance == null) {
            mInstance = new PlanDao();
        }
        return mInstance;
    }


    /**
     * LIKE with no wildcard added matches a provider_id equal to the argument, ignoring ASCII
     * case, though a % or _ in the id still acts as a wildcard. The caller closes the returned
     * cursor.
     */
    public Cursor getPlanListByProviderId(String provider_id) {
        return DBManager.getInstance().query(PLAN_TABLE, new String[]{PlanColumnKey.COL_ID, PlanColumnKey.COL_PLAN_NAME, PlanColumnKey.COL_PLAN_ID},
                PlanColumnKey.COL_PLAN_PROVIDER_ID + " like ? ", new String[]{provider_id},
                null, null, null);

    }

    public String dropTableQuery() {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ").append(PLAN_TABLE);
        return builder.toString();
    }

    public String getCreateTableQuery() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(PlanDao.PLAN_TABLE);
        // Only four columns exist here, so the category and the provider name are not stored per
        // plan.
        builder.append(" (").append(PlanColumnKey.COL_ID).append(" integer, ");
        builder.append(PlanColumnKey.COL_PLAN_PROVIDER_ID).append(" text, ");
        builder.append(PlanColumnKey.COL_PLAN_ID).append(" text, ");
        builder.append(PlanColumnKey.COL_PLAN_NAME).append(" text");
        builder.append(" )");
        return builder.toString();
    }
}
