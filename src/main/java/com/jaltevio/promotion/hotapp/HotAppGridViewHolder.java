/*
 * Holds one grid cell and fills it from a HotAppEntity: the icon through ImageLoader with a
 * placeholder drawable, the display name, and a click listener for the whole cell.
 */
package com.jaltevio.promotion.hotapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltevio.promotion.R;
import com.jaltevio.promotion.entity.HotAppEntity;
import com.jaltevio.promotion.support.ImageLoaderConfigHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

class HotAppGridViewHolder extends RecyclerView.ViewHolder {
    final HotAppGridAdapter adapter;
    private View itemView;
    private ImageView icon;
    private TextView nameView;

    public HotAppGridViewHolder(HotAppGridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.itemView = itemView;
        icon = (ImageView) itemView.findViewById(R.id.img_hot_app_icon);
        nameView = (TextView) itemView.findViewById(R.id.tv_hot_app_name);
    }

    public void bind(final HotAppEntity entity) {

        ImageLoader.getInstance().displayImage(
                entity.getAppIcon(),
                icon,
                ImageLoaderConfigHelper.createDisplayOptions(adapter.activity, R.drawable.img_non_app, true)
        );

        nameView.setText(entity.getDisplayName());

        // A new listener is created on each bind because recycled cells show different apps; an
        // old listener would open the previous app's link.
        itemView.setOnClickListener(new HotAppItemClickListener(adapter, entity));

    }
}
