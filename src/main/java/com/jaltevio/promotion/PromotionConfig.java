/*
 * Keeps the promotion module's settings as mutable static fields and picks the API endpoints by
 * region. version and packageName start as defaults, and PromotionLauncher.loadPromotionData
 * overwrites them before it sends its requests.
 */
package com.jaltevio.promotion;

import android.content.Context;

import com.common.utils.appinfo.AppInfo;

public class PromotionConfig {
    // 缓存名称
    public static String cacheName = "PromotionCache";
    // 应用版本
    public static String version = "1.0.0";
    // 应用包名
    public static String packageName = "";

    // 开发者网站地址
    public static String websiteUrl = "http://www.vendor.example";
    //开发者微博地址
    public static String weiboUrl = "http://weibo.cn/vendor";
    // 应用开发者
    public static String developerName = "vendor-inc";

    // 应用列表接口地址
    private static String appListUrl = "https://android-app.vendor.example/v1/api/applists";
    // 广告接口地址
    private static String adListUrl = "https://android-app.vendor.example/v1/api/adlists";
    // 应用列表接口地址（中国）
    private static String appListUrlCn = "https://android-app-cn.vendor.example/v1/api/applists";
    // 广告接口地址（中国）
    private static String adListUrlCn = "https://android-app-cn.vendor.example/v1/api/adlists";

    /**
     * Returns the China endpoint when AppInfo.isRunInChina is true for the given context and the
     * international one otherwise; getAdListUrl applies the same rule.
     */
    public static String getAppListUrl(Context context) {
        return AppInfo.isRunInChina(context) ? appListUrlCn : appListUrl;
    }

    public static String getAdListUrl(Context context) {
        return AppInfo.isRunInChina(context) ? adListUrlCn : adListUrl;
    }
}
