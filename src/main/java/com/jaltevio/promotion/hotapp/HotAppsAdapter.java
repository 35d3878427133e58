/*
 * Adapts hot apps to a list of rows with descriptions, with the ad banner first when ads exist.
 */
package com.jaltevio.promotion.hotapp;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltevio.promotion.R;

public class HotAppsAdapter extends HotAppBaseAdapter {
    public HotAppsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Banner holders are skipped because their constructor already set up the pager.
        if (holder instanceof HotAppViewHolder) {
            ((HotAppViewHolder) holder).bind(getHotApp(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_hot_ad_viewpager, parent, false);
            holder = new AdBannerViewHolder(this, view);
        } else {
            // Any type other than TYPE_AD gets a full row, whose holder looks up a description and
            // a Get button.
            View view = LayoutInflater.from(activity).inflate(R.layout.item_hot_app, parent, false);
            holder = new HotAppViewHolder(this, view);
        }
        return holder;
    }
}
