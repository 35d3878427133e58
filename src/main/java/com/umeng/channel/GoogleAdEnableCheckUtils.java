package com.umeng.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Google ads are shown only in the Google Play channel, named by the UMENG_CHANNEL meta-data.
 */
public class GoogleAdEnableCheckUtils {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String GOOGLE_PLAY_CHANNEL = "GooglePlay";

    public static boolean isShowAd(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // No meta-data at all, or no channel in it, counts as not Google Play.
            return info.metaData != null && GOOGLE_PLAY_CHANNEL.equals(info.metaData.getString(CHANNEL_KEY));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
