/*
 * Stores the loaded hot-app and hot-ad lists for the whole module, reached through getInstance.
 * The response handlers write them with the setters, and the adapters and launcher read them with
 * the getters and the has-checks.
 */
package com.jaltevio.promotion;

import com.jaltevio.promotion.entity.HotAdEntity;
import com.jaltevio.promotion.entity.HotAppEntity;

import java.util.ArrayList;
import java.util.List;

public class PromotionData {
    private List<HotAdEntity> hotAds;
    private List<HotAppEntity> hotApps;

    PromotionData() { }

    public static PromotionData getInstance() {
        return DataHolder.instance;
    }

    public void setHotAds(List<HotAdEntity> hotAds) {
        this.hotAds = hotAds;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one, which hasHotAds still
     * treats as having no ads.
     */
    public List<HotAdEntity> getHotAds() {
        if (hotAds == null) {
            hotAds = new ArrayList<>();
        }
        return hotAds;
    }

    public void setHotApps(List<HotAppEntity> hotApps) {
        this.hotApps = hotApps;
    }

    public List<HotAppEntity> getHotApps() {
        if (hotApps == null) {
            hotApps = new ArrayList<>();
        }
        return hotApps;
    }

    public boolean hasHotAds() {
        return hotAds != null && hotAds.size() != 0;
    }

    public boolean hasHotApps() {
        return hotApps != null && hotApps.size() != 0;
    }

    public void clear() {
        hotAds = null;
        hotApps = null;
    }
}
