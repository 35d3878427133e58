/*
 * Base Application that installs MultiDex before startup, exposes the application context through
 * a static getter, and lazily builds Google Analytics trackers from ids that subclasses supply.
 * onCreate stores the context, creates the app tracker at startup, then initializes DeviceInfo and
 * LeakCanary.
 */
package com.common.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.common.utils.device.DeviceInfo;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.leakcanary.LeakCanary;

import java.util.HashMap;

public abstract class BaseApplication extends Application {

    /**
     * Set only in onCreate, so getInstance returns null if it is called before the application has
     * been created.
     */
    private static Context applicationContext;
    HashMap<TrackerType, Tracker> mTrackers = new HashMap<TrackerType, Tracker>();

    public static Context getInstance() {
        return applicationContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public abstract int getAppTrackerId();

    public abstract int getGlobalTrackerId();

    public abstract int getEcomerceTrackerId();

    /**
     * Creates a tracker the first time a type is asked for and caches it, so later calls for that
     * type return the same instance; synchronized so two threads cannot both create one.
     */
    synchronized Tracker getTracker(TrackerType aTrackerId) {

        if (!mTrackers.containsKey(aTrackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;

            if (aTrackerId == TrackerType.APP_TRACKER) {
                t = analytics.newTracker(getAppTrackerId());
            } else if (aTrackerId == TrackerType.GLOBAL_TRACKER) {
                t = analytics.newTracker(getGlobalTrackerId());
            } else {
                // ECOMMERCE_TRACKER falls through to here.
                t = analytics.newTracker(getEcomerceTrackerId());
            }
            t.enableAdvertisingIdCollection(true);
            mTrackers.put(aTrackerId, t);

        }
        return mTrackers.get(aTrackerId);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        applicationContext = getApplicationContext();

        // The result is discarded; this call only makes the app tracker exist from startup.
        getTracker(TrackerType.APP_TRACKER);
        DeviceInfo.init(getApplicationContext());
        LeakCanary.install(this);
    }

    public enum TrackerType {
        APP_TRACKER, GLOBAL_TRACKER, ECOMMERCE_TRACKER
    }

}
