package com.rennetra.application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.rennetra.db.DBManager;
import com.rennetra.db.DatabaseCopier;

import java.util.HashMap;

/**
 * The app's Application. Holds the process-wide instance, opens the database, hands out the
 * analytics trackers and remembers whether a screen of the app is in the foreground.
 */
public class StriveApplication extends Application {

    private static StriveApplication mInstance;

    /**
     * Set by BaseActivity in onResume and cleared in onStop.
     */
    private boolean isApplicationVisible = false;

    /**
     * Cleared once the user has confirmed the ID card first-user hint. No caller reads it: the
     * capture screens decide on the hint from the saved card images.
     */
    private boolean isFirstUser = true;

    public enum TrackerName {
        APP_TRACKER
    }

    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: DBManager and DatabaseCopier read the app through getInstance().
        mInstance = this;
        // The seed database is copied before DBManager opens (or creates) the file.
        new DatabaseCopier().intializeCopying(this);
        DBManager.initDataBase(this);
        // The doctor and blog lists show their pictures through the shared image loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static StriveApplication getInstance() {
        return mInstance;
    }

    /**
     * One tracker per name, built on first use. No property id is configured in the app, so the
     * tracker is named after its TrackerName.
     */
    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(trackerId.name());
            mTrackers.put(trackerId, tracker);
        }
        return mTrackers.get(trackerId);
    }

    public boolean isApplicationVisible() {
        return isApplicationVisible;
    }

    public void setIsApplicationVisible(boolean isApplicationVisible) {
        this.isApplicationVisible = isApplicationVisible;
    }

    public void noMoreFirstUser() {
        isFirstUser = false;
    }
}
