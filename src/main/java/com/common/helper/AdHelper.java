package com.common.helper;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial at a time, kept for the screen that prepared it, and banner loading.
 */
public class AdHelper {

    private static InterstitialAd interstitialAd;

    /**
     * Drops the interstitial of an earlier screen, so nothing is ready until loadInterstitial.
     */
    public static void prepare() {
        interstitialAd = null;
    }

    public static void loadInterstitial(Context context, String unitId) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Call only after isInterstitialReady returned true.
     */
    public static void showInterstitial() {
        interstitialAd.show();
    }

    /**
     * Layouts without a banner pass null.
     */
    public static void loadBanner(AdView adView) {
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
