/*
 * Copies a prepackaged locations.sqlite from the app's assets into the app's databases folder when
 * no file of that name is there yet. intializeCopying stores the context that copyDataBase needs
 * to open the asset, so it must be called before createdatabase. The copy has effect only if it
 * happens before DBManager's helper first creates the file. After that, the existence check finds
 * the file and skips the copy.
 */
package com.rennetra.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.rennetra.application.StriveApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseCopier {

    private final String TAG = DatabaseCopier.class.getSimpleName();

    private String DB_PATH = StriveApplication.getInstance().getApplicationInfo().dataDir + "/databases/";
    private String DB_NAME = "locations.sqlite";
    private Context mContext;

    /**
     * Built from the two fields above at construction, so changing DB_PATH or DB_NAME later does
     * not move the target.
     */
    private String outFileName = DB_PATH + DB_NAME;

    public void intializeCopying(Context context) {
        this.mContext = context;
        boolean dbexist = checkdatabase();
        Log.e(TAG, "DB copy requested");
        if (dbexist) {
            Log.e(TAG, "Database exists");
        } else {
            Log.e(TAG, "Database doesn't exist");
            try {
                createdatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void copyDataBase() {
        try {
            Log.e(TAG, "Copying Database");
            // Failures anywhere in the copy are caught below and printed, and the method returns
            // normally either way.
            InputStream myInput = mContext.getAssets().open(DB_NAME);
            // The databases folder does not exist before the app first opens a database.
            new File(DB_PATH).mkdirs();
            OutputStream myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the asset, which ends the loop, and each pass writes
            // only the length bytes actually read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);

            }
            myOutput.flush();
            myOutput.close();
            myInput.close();

			Log.e(TAG, "Database copy success");
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    public void createdatabase() throws IOException {
        boolean dbexist = checkdatabase();
        if (dbexist) {
            Log.e(TAG, " Database exists.");
        } else {
            try {
                copyDataBase();
            } catch (Exception e) {
                throw new Error("Error copying database");
            }
        }
    }

    private boolean checkdatabase() {
        Log.e(TAG, "Checking Database");
        boolean exists;
        try {
            File myPath = new File(outFileName);
            // Only the presence of the file is checked, not whether it is a valid database.
            exists = myPath.exists();
        } catch (SQLiteException e) {
            Log.e(TAG, "Database Checking failed, doesn't exist");
            exists = false;
        }
        return exists;
    }

    private void openDataBase() throws SQLException {
        // No such function required here
    }
}
