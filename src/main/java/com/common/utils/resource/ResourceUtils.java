/*
 * Looks up drawable resource IDs by building the resource name from parts, and maps an ID back to
 * its entry name.
 */
package com.common.utils.resource;

import android.content.Context;

public class ResourceUtils {
    
    /**
     * 使用名称 + index 获得 ID
     */
    public static int getDrawableIdByIndex(Context context, String name, int index) {
        String drawable = name + index;
        // For example, name "icon" and index 3 look up "icon3". getIdentifier returns 0 if no
        // drawable has that name.
        return context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
    }
    
    /**
     * 使用名称 + suffix 获得 ID
     */
    public static int getDrawableIdBySuffix(Context context, String name, String suffix) {
        String drawable = name + suffix;
        return context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
    }
    
    /**
     * 根据资源ID返回资源名
     */
    public static String getResourceName(Context context, int id) {
        // Throws Resources.NotFoundException for an ID that does not exist.
        return context.getResources().getResourceEntryName(id);
    }
    
}
