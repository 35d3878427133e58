/*
 * Tells the history grid how many spans each adapter position takes, based on the adapter's view
 * type.
 */
package com.jaltevio.background.eraser;

import android.support.v7.widget.GridLayoutManager;

import com.jaltevio.background.eraser.adapter.HistoryAdapter;

class HistorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * 所属Activity
     */
    final HistoryActivity activity;

    HistorySpanSizeLookup(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // 图片占一格，日期标题占满一行
        return activity.adapter.getItemViewType(position) == HistoryAdapter.ITEM_TYPE ? 1 : 3;
    }
}
