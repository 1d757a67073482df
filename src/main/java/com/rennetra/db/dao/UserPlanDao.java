/*
 * Replaces the stored user profile data with the contents of one UserInfoModel and reads provider
 * rows back by category. addProfileInfo empties user_profile_info and plans. It then writes one
 * user_profile_info row per profile entry and one plans row per plan. Each plan carries its
 * parent's provider id so PlanDao can find it. getProviderList and PlanDao.getPlanListByProviderId
 * read these tables through DBManager, which must be initialized first.
 */
package com.rennetra.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.rennetra.db.DBManager;
import com.rennetra.model.UserInfoModel;
import com.rennetra.model.UserProfileInfoModel;

public class UserPlanDao extends BaseDao {

    private final static String TAG = UserPlanDao.class.getSimpleName();

    private static final String USER_PLANS_TABLE = "user_profile_info";

    private static UserPlanDao mInstance;

    private UserPlanDao() {
    }

    public static UserPlanDao getInstance() {
        if (mInstance == null) {
            mInstance = new UserPlanDao();
        }
        return mInstance;
    }

    public void addProfileInfo(UserInfoModel userInfo) {
        // Removing existing data
        DBManager.getInstance().delete(USER_PLANS_TABLE, null, null);
        DBManager.getInstance().delete(PlanDao.PLAN_TABLE, null, null);

        // When the status is not 401, the profile list and each profile's plan list must be
        // non-null, or the loops throw NullPointerException.
        if (userInfo.getStatus_code() != 401) {
            for (int i = 0; i < userInfo.getUser_profile_info().size(); i++) {

                ContentValues values;
                UserProfileInfoModel userProfileInfo = userInfo.getUser_profile_info().get(i);
                values = new ContentValues();

                //Adding UserProfileInfoModel info into UserProfileInfo table
                values.put(PlanColumnKey.COL_PLAN_CATEGORY_ID, userProfileInfo.getPlan_category_id());
                values.put(PlanColumnKey.COL_PLAN_CATEGORY, userProfileInfo.getPlan_category());
                values.put(PlanColumnKey.COL_PLAN_PROVIDER_ID, userProfileInfo.getPlan_provider_id());
                values.put(PlanColumnKey.COL_PLAN_PROVIDER_NAME, userProfileInfo.getPlan_provider_name());
                // insert returns -1 when the row cannot be written. The value is only logged and
                // the loop goes on.
                long rowId = DBManager.getInstance().insert(USER_PLANS_TABLE, null, values);
                Log.i(TAG, "UserProfileInfoModel : " + rowId);


                //Adding Plans info into Plan table
                for (int j = 0; j < userProfileInfo.getPlans().size(); j++) {

                    UserProfileInfoModel.Plans plans = userProfileInfo.getPlans().get(j);

                    ContentValues initialValues = new ContentValues();
                    initialValues.put(PlanColumnKey.COL_PLAN_ID, plans.getPlan_id());
                    initialValues.put(PlanColumnKey.COL_PLAN_NAME, plans.getPlan_name());
                    // The provider id is copied from the parent profile, which is the only link
                    // between a plan and its provider.
                    initialValues.put(PlanColumnKey.COL_PLAN_PROVIDER_ID, userProfileInfo.getPlan_provider_id());

                    rowId = DBManager.getInstance().insert(PlanDao.PLAN_TABLE, null, initialValues);
                    Log.i(TAG, "UserProfileInfoModel.Plans : " + rowId);
                }
            }
        }
    }

    public Cursor getProviderList(String category) {
        // Substring match: "Dental" becomes "%Dental%", which matches "Family Dental", and a null
        // category becomes "%null%". The caller closes the returned cursor.
        category = "%" + category + "%";
        return DBManager.getInstance().query(
                USER_PLANS_TABLE,
                new String[]{PlanColumnKey.COL_ID, PlanColumnKey.COL_PLAN_PROVIDER_ID, PlanColumnKey.COL_PLAN_PROVIDER_NAME},
                PlanColumnKey.COL_PLAN_CATEGORY + " like ? ", new String[]{category},
                null, null, null);
    }

    public String dropTableQuery() {
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ").append(USER_PLANS_TABLE);
        return builder.toString();
    }

    public String getCreateTableQuery() {
        StringBuilder str = new StringBuilder();
        str.append("CREATE TABLE IF NOT EXISTS ");
        str.append(USER_PLANS_TABLE);
        str.append(" (");

        // The column list must include every key addProfileInfo puts, since an insert naming an
        // unknown column fails.
        str.append(PlanColumnKey.COL_ID).append(" integer, ");
        str.append(PlanColumnKey.COL_PLAN_CATEGORY_ID).append(" text, ");
        str.append(PlanColumnKey.COL_PLAN_CATEGORY).append(" text, ");
        str.append(PlanColumnKey.COL_PLAN_PROVIDER_ID).append(" text, ");
        str.append(PlanColumnKey.COL_PLAN_PROVIDER_NAME).append(" text");

        str.append(" )");
        return str.toString();
    }
}
