/*
 * Callback for a tap on a history picture, receiving the tapped record.
 */
package com.jaltevio.background.eraser.adapter;

import com.jaltevio.background.eraser.model.HistoryItem;

public interface ItemClickListener {
    void onItemClick(HistoryItem item);
}
