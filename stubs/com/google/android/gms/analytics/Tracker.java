// Stand-in for Google Analytics' Tracker: keeps the configuration resource id it was made from and whether
// advertising id collection is on.
package com.google.android.gms.analytics;

public class Tracker {

    private final int configResId;
    private boolean advertisingIdCollection;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public int getConfigResId() {
        return configResId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public boolean isAdvertisingIdCollectionEnabled() {
        return advertisingIdCollection;
    }
}
