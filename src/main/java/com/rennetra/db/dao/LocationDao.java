package com.rennetra.db.dao;

import android.database.Cursor;

import com.rennetra.db.DBManager;
import com.rennetra.model.LocationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationDao extends BaseDao {

    private static final String LOCATION_TABLE = "locations";

    private static LocationDao mInstance;

    private LocationDao() {
    }

    public static LocationDao getInstance() {
        if (mInstance == null) {
            mInstance = new LocationDao();
        }
        return mInstance;
    }

    private static String COL_ID = "_id";
    private static String COL_LOCATION_UID = "uid";
    private static String COL_LOCATION_LATITUDE = "latitude";
    private static String COL_LOCATION_LONGITUDE = "longitude";
    private static String COL_LOCATION_CITY = "city";
    private static String COL_LOCATION_STATE = "state";

    /**
     * This column order fixes the positions that SELECT * returns. The readers below take each
     * column by name.
     */
    public String getCreateTableQuery() {
        StringBuilder str = new StringBuilder();
        str.append("CREATE TABLE IF NOT EXISTS ");
        str.append(LOCATION_TABLE);
        str.append(" (");

        str.append(COL_ID).append(" integer, ");
        str.append(COL_LOCATION_UID).append(" text, ");
        str.append(COL_LOCATION_LATITUDE).append(" double, ");
        str.append(COL_LOCATION_LONGITUDE).append(" double, ");
        str.append(COL_LOCATION_CITY).append(" text, ");
        str.append(COL_LOCATION_STATE).append(" text");

        str.append(" )");
        return str.toString();
    }

    public String dropTableQuery() {
        StringBuilder str = new StringBuilder();
        str.append("DROP TABLE IF EXISTS ").append(LOCATION_TABLE);
        return str.toString();
    }

    public List<LocationModel> getAllvalues(String cityPrefix) {

        List<LocationModel> arr_list = new ArrayList<>();
        // Only the empty string lists every row. A null cityPrefix still counts as a filter.
        boolean filter = !"".equals(cityPrefix);
        // City prefix is passed as a bound argument
        String selectQuery = "SELECT * FROM " + LOCATION_TABLE + (filter ? " where " + COL_LOCATION_CITY + " like ?" : "");
        // Prefix match: "Bos" becomes "Bos%", which matches "Boston". SQLite LIKE ignores ASCII
        // case by default. A % or _ inside cityPrefix acts as a wildcard. A null cityPrefix becomes
        // "null%".
        String[] selectionArgs = filter ? new String[]{cityPrefix + "%"} : null;
        Cursor cursor = DBManager.getInstance().rawQuery(selectQuery, selectionArgs);

        // Model fields are read by column name, so this loop does not depend on the table's column
        // order.
        while (cursor.moveToNext()) {
            LocationModel loc = new LocationModel();
            loc.setuId(cursor.getString(cursor.getColumnIndex(COL_LOCATION_UID)));
            loc.setLatitude(cursor.getDouble(cursor.getColumnIndex(COL_LOCATION_LATITUDE)));
            loc.setLongitude(cursor.getDouble(cursor.getColumnIndex(COL_LOCATION_LONGITUDE)));
            loc.setCity(cursor.getString(cursor.getColumnIndex(COL_LOCATION_CITY)));
            loc.setState(cursor.getString(cursor.getColumnIndex(COL_LOCATION_STATE)));
            arr_list.add(loc);
        }
        cursor.close();
        return arr_list;
    }

    /**
     * Keyed by uid. When two rows share a key, the row read last wins.
     */
    public Map<String, LocationModel> getvaluesMap() {
        Map<String, LocationModel> arr_map = new HashMap<>();
        String selectQuery = "SELECT * FROM " + LOCATION_TABLE;
        Cursor c = DBManager.getInstance().rawQuery(selectQuery, null);

        while (c.moveToNext()) {
            LocationModel loc = new LocationModel();
            loc.setuId(c.getString(c.getColumnIndex(COL_LOCATION_UID)));
            loc.setLatitude(c.getDouble(c.getColumnIndex(COL_LOCATION_LATITUDE)));
            loc.setLongitude(c.getDouble(c.getColumnIndex(COL_LOCATION_LONGITUDE)));
            loc.setCity(c.getString(c.getColumnIndex(COL_LOCATION_CITY)));
            loc.setState(c.getString(c.getColumnIndex(COL_LOCATION_STATE)));
            arr_map.put(c.getString(c.getColumnIndex(COL_LOCATION_UID)), loc);
        }
        c.close();
        return arr_map;
    }
}
