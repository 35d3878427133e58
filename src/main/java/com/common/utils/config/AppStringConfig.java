package com.common.utils.config;

import android.content.Context;

/**
 * Reads optional config strings of the app by resource name.
 */
public class AppStringConfig {

    /**
     * Returns "" when the app has no string resource named key.
     */
    public static String getString(Context context, String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
