package com.rennetra.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.rennetra.db.DBManager;
import com.rennetra.db.Serializer;

/**
 * A key-value table: each key holds one serialized object. Used to cache server answers
 * (dashboard and side menu features, universal ID card, plan summaries and details).
 */
public class NoSqlDao extends BaseDao {

    private final static String TAG = NoSqlDao.class.getSimpleName();

    private static final String NO_SQL_TABLE = "nosql_entry";

    private static String COL_KEY = "key";
    private static String COL_VALUE = "value";

    private static NoSqlDao mInstance;

    private NoSqlDao() {
    }

    public static NoSqlDao getInstance() {
        if (mInstance == null) {
            mInstance = new NoSqlDao();
        }
        return mInstance;
    }

    public String getCreateTableQuery() {
        StringBuilder str = new StringBuilder();
        str.append("CREATE TABLE IF NOT EXISTS ");
        str.append(NO_SQL_TABLE);
        str.append(" (");
        str.append(COL_KEY).append(" text primary key, ");
        str.append(COL_VALUE).append(" blob");
        str.append(" )");
        return str.toString();
    }

    /**
     * Replaces whatever is stored under key. The object must be Serializable; if it cannot be
     * serialized, nothing is stored and the old value is gone.
     */
    public void insertValues(String key, Object obj) {
        delete(key);
        byte[] data = getPersistSerializeData(obj);
        if (data == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_KEY, key);
        values.put(COL_VALUE, data);
        long id = DBManager.getInstance().insert(NO_SQL_TABLE, null, values);
        Log.i(TAG, "insertValues " + key + " : " + id);
    }

    /**
     * Returns the object stored under key, or null when there is none or it cannot be read back.
     */
    public Object findSerializeData(String key) {
        Object obj = null;
        Cursor cursor = DBManager.getInstance().query(NO_SQL_TABLE, new String[]{COL_VALUE},
                COL_KEY + " = ?", new String[]{key}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                obj = Serializer.deserialize(cursor.getBlob(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return obj;
    }

    public int delete(String key) {
        return DBManager.getInstance().delete(NO_SQL_TABLE, COL_KEY + " = ?", new String[]{key});
    }
}
