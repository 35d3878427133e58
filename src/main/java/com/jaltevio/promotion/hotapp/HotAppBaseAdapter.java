/*
 * Shared base for the list and grid adapters of hot apps. When ads are present, position 0 is the
 * ad banner and every app moves down one row.
 */
package com.jaltevio.promotion.hotapp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.jaltevio.promotion.PromotionData;
import com.jaltevio.promotion.entity.HotAppEntity;

import java.util.List;

public abstract class HotAppBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static int TYPE_AD = 0;
    public static int TYPE_APP = 1;

    protected List<HotAppEntity> hotApps;
    protected Activity activity;

    public HotAppBaseAdapter(Activity activity) {
        super();
        this.activity = activity;
        // The list reference is captured once, so replacing the stored list later is not reflected
        // here.
        this.hotApps = PromotionData.getInstance().getHotApps();
    }

    // 有广告时第 0 项为广告栏，应用下标需减一
    protected HotAppEntity getHotApp(int position) {
        return PromotionData.getInstance().hasHotAds() ?
                hotApps.get(position - 1) : hotApps.get(position);
    }

    @Override
    public int getItemCount() {
        if (hotApps == null) {
            return 0;
        } else {
            // With 5 apps and ads present the count is 6, and getHotApp(3) then returns app index
            // 2.
            return PromotionData.getInstance().hasHotAds() ? hotApps.size() + 1 : hotApps.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return PromotionData.getInstance().hasHotAds() ? ((position == 0) ? TYPE_AD : TYPE_APP) : TYPE_APP;
    }
}
