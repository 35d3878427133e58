/*
 * Debounced click listener that hands the tapped view to HistoryDetailActivity.onClick. That
 * shared handler serves all four numbered listeners and tells the buttons apart by the view it
 * gets.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HistoryDetailClickOne extends DebouncingOnClickListener {
    /**
     * 所属ViewBinder
     */
    final HistoryDetailActivity$$ViewBinder binder;
    /**
     * 所属Activity
     */
    final HistoryDetailActivity activity;

    HistoryDetailClickOne(HistoryDetailActivity$$ViewBinder binder, HistoryDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
