/*
 * Holds one history grid cell and fills it from a HistoryItem. The picture loads asynchronously
 * through Universal Image Loader, and taps on the frame go to the adapter's listener.
 */
package com.jaltevio.background.eraser.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaltevio.background.eraser.R;
import com.jaltevio.background.eraser.model.HistoryItem;
import com.jaltevio.promotion.support.ImageLoaderConfigHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class PictureViewHolder extends RecyclerView.ViewHolder {
    final HistoryAdapter adapter;
    private FrameLayout frame;
    private ImageView image;

    public PictureViewHolder(HistoryAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        this.frame = (FrameLayout) view.findViewById(R.id.frame);
        this.image = (ImageView) view.findViewById(R.id.image);
    }

    public void bind(HistoryItem item) {
        // The stored path is turned into a file URI string, the form the image loader takes for
        // local files.
        Uri imageUri = Uri.fromFile(new File(item.filePath));
        ImageLoader.getInstance().displayImage(imageUri.toString(), image, ImageLoaderConfigHelper.createDisplayOptions(adapter.context, R.mipmap.default_picture, true));
        // A new listener on every bind makes a recycled cell report the item it now shows.
        frame.setOnClickListener(new PictureClickListener(this, item));
    }
}
