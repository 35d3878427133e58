/*
 * Builds Universal Image Loader settings for the promotion screens. It gives one loader
 * configuration with a disk cache in the app's own cache area, and display options built per call.
 */
package com.jaltevio.promotion.support;

import android.content.Context;

import com.jaltevio.promotion.PromotionConfig;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class ImageLoaderConfigHelper {
    // 图片缓存在 PromotionConfig.cacheName 目录下
    public static ImageLoaderConfiguration getLoaderConfig(Context context) {
        // UnlimitedDiskCache sets no size limit on the folder, so cached images are not evicted
        // for size.
        return new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(
                        StorageUtils.getIndividualCacheDirectory(context, PromotionConfig.cacheName)))
                .build();
    }

    // 加载中、无地址、失败时都显示 defaultImage
    public static DisplayImageOptions createDisplayOptions(Context context, int defaultImage, boolean cache) {
        // cache true turns on both the memory and the disk cache for images shown with these
        // options; false turns both off.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .build();
    }
}
