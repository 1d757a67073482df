/*
 * Keeps one process-wide handle to the locations.sqlite database and routes every insert, update,
 * delete and query of the DAOs through it. initDataBase or initDataBaseAgain must run before
 * getInstance, which throws otherwise. The nested helper opens the file for writing. It creates
 * the four tables when the database is first created and adds the NoSql table when a version-1
 * file is opened at version 2. Cursors returned by the query methods belong to the caller, who
 * must close them.
 */
package com.rennetra.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.rennetra.application.StriveApplication;
import com.rennetra.db.dao.LocationDao;
import com.rennetra.db.dao.NoSqlDao;
import com.rennetra.db.dao.PlanDao;
import com.rennetra.db.dao.UserPlanDao;

public class DBManager {

    private final static String TAG = DBManager.class.getSimpleName();

    /**
     * Computed when the class is first loaded, so the application instance must already exist by
     * then.
     */
    public final static String DB_PATH = "/data/data/" + StriveApplication.getInstance().getPackageName() + "/databases/";

    public static final String DATABASE_NAME = "locations.sqlite";
    private final static int DATABASE_VERSION = 2;

    private static DBManager mInstance;

    protected SQLiteDatabase mDatabase;

    public SQLiteDatabase getDatabase() {
        return mDatabase;
    }

    private DBManager(Context context) {
        if (mDatabase == null)
            mDatabase = new DatabaseWrapper(context).getWritableDatabase();
    }

    /**
     * Repeated calls keep the first manager, and the context passed to later calls is ignored.
     */
    public static void initDataBase(Context context) {
        if (mInstance == null)
            mInstance = new DBManager(context);
    }

    /**
     * Replaces the singleton on every call, so later getInstance calls hand out a manager with a
     * newly opened database.
     */
    public static void initDataBaseAgain(Context context) {
        mInstance =  new DBManager(context);
    }

    public static DBManager getInstance() {
        if (mInstance != null) {
            return mInstance;
        } else {
            throw new RuntimeException("Must run initDataBase(Application application) before an instance can be obtained");
        }
    }

    /**
     * nullColumnHack is not used; null is always passed. Returns the new row id, or -1 on error.
     */
    public long insert(String tableName, String nullColumnHack, ContentValues contentValues) {
        return mDatabase.insert(tableName, null, contentValues);
    }

    public int update(String tableName, ContentValues contentValues, String whereClause, String[] whereArgs) {
        return mDatabase.update(tableName, contentValues, whereClause, whereArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDatabase.rawQuery(sql, selectionArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return mDatabase.delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return mDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return mDatabase.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    private static class DatabaseWrapper extends SQLiteOpenHelper {

        public DatabaseWrapper(Context context) {
            // Opening at version 2 compares against the version stored in the file. A missing file
            // or version 0 runs onCreate, and a lower version runs onUpgrade.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.e(TAG, "onCreate called...");

            // The user plan, plan and location statements use IF NOT EXISTS, so any of those
            // tables already present in the file is left untouched.
            String createQuery = UserPlanDao.getInstance().getCreateTableQuery();
            db.execSQL(createQuery);

            createQuery = PlanDao.getInstance().getCreateTableQuery();
            db.execSQL(createQuery);

            createQuery = LocationDao.getInstance().getCreateTableQuery();
            db.execSQL(createQuery);

            createQuery = NoSqlDao.getInstance().getCreateTableQuery();
            db.execSQL(createQuery);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d(TAG, "Upgrading database from " + oldVersion + " to " + newVersion);

            // add NoSql table to database
            if (oldVersion < 2) {
                String createNoSqlEntry = NoSqlDao.getInstance().getCreateTableQuery();
                db.execSQL(createNoSqlEntry);
            }
        }
    }
}
