// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loading succeeds at once (isLoaded() becomes true); show()
// displays nothing and uses the loaded ad up, so it is no longer loaded afterwards.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
