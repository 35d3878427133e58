package com.common.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.utils.R;

/**
 * Opens market pages and links. The Context-taking methods add FLAG_ACTIVITY_NEW_TASK, so they
 * also work from an application context.
 */
public class CustomActionHandler {

    private static final String MARKET_URL = "market://details?id=";
    private static final String WEB_MARKET_URL = "https://play.google.com/store/apps/details?id=";

    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Lets the user pick one of the installed market apps.
     */
    public static void rateAppInChina(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URL + activity.getPackageName()));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.str_complete_action_using)));
    }

    public static String getMarketUrl(Context context) {
        return WEB_MARKET_URL + context.getPackageName();
    }

    public static void openAppLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * An empty payload opens this app; any other payload is opened as a link.
     */
    public static void handleCustomAction(Context context, String custom) {
        if (TextUtils.isEmpty(custom)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            openAppLink(context, custom);
        }
    }
}
