/*
 * Click listener that reports one history record to the adapter's ItemClickListener.
 */
package com.jaltevio.background.eraser.adapter;

import android.view.View;

import com.jaltevio.background.eraser.model.HistoryItem;

class PictureClickListener implements View.OnClickListener {
    /**
     * 所属ViewHolder
     */
    final PictureViewHolder holder;
    /**
     * 所属HistoryItem
     */
    final HistoryItem item;

    PictureClickListener(PictureViewHolder holder, HistoryItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The listener is read when the tap happens and may be null, in which case the tap is
        // ignored.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onItemClick(item);
        }
    }
}
