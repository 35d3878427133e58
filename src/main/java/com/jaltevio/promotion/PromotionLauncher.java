/*
 * Entry point for the promotion feature. loadPromotionData fetches the app and ad lists into
 * PromotionData, and launch opens the promotion screen only when hot apps are present. Both depend
 * on hasHotApps, so data must arrive before launch shows anything but a toast.
 */
package com.jaltevio.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jaltevio.promotion.support.HttpRequestManager;
import com.jaltevio.promotion.support.ImageLoaderConfigHelper;
import com.common.utils.ToastUtils;
import com.common.utils.appinfo.AppInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PromotionLauncher {
    public static void launch(Context context) {
        if (hasHotApps()) {
            Intent intent = new Intent(context.getApplicationContext(), PromotionActivity.class);

            // Starting an activity from a non-Activity context requires the new-task flag.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ToastUtils.showToastResource(context, R.string.str_no_promotion);
        }
    }

    public static void loadPromotionData(Context context, LoadCallback callback) {
        // Data that is already loaded is reused: the callback gets true at once and no request is
        // sent.
        if (hasHotApps()) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            ImageLoader.getInstance().init(ImageLoaderConfigHelper.getLoaderConfig(context));
            PromotionConfig.version = AppInfo.getVersionName(context);
            PromotionConfig.packageName = context.getPackageName();

            HttpRequestManager manager = new HttpRequestManager();

            // Only the app-list response reaches the callback; the ad list is fetched alongside it
            // and not awaited.
            manager.postRequest(PromotionConfig.getAppListUrl(context), null, new HotAppsResponseHandler(callback));
            manager.postRequest(PromotionConfig.getAdListUrl(context), null, new HotAdsResponseHandler());
        }
    }

    public static boolean hasHotApps() {
        return PromotionData.getInstance().hasHotApps();
    }
}
