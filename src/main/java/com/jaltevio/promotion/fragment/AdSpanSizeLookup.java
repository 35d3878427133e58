/*
 * Grid span rule: an item whose view type is TYPE_AD spans all the columns, and any other item
 * takes one.
 */
package com.jaltevio.promotion.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.jaltevio.promotion.hotapp.HotAppBaseAdapter;

class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HotAppBaseAdapter adapter;
    final int columns;

    AdSpanSizeLookup(HotAppBaseAdapter adapter, int columns) {
        this.adapter = adapter;
        this.columns = columns;
    }

    @Override
    public int getSpanSize(int position) {
        // Example: with columns 3, an ad gets span 3 and a row of its own, while apps fill three
        // to a row.
        return adapter.getItemViewType(position) == HotAppBaseAdapter.TYPE_AD ? columns : 1;
    }
}
