/*
 * Debounced click listener that forwards the tapped view to HistoryDetailActivity.onClick. The
 * handler is shared with the other numbered listeners, so it tells them apart by the view passed
 * in.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HistoryDetailClickThree extends DebouncingOnClickListener {
    /**
     * 所属ViewBinder
     */
    final HistoryDetailActivity$$ViewBinder binder;
    /**
     * 所属Activity
     */
    final HistoryDetailActivity activity;

    HistoryDetailClickThree(HistoryDetailActivity$$ViewBinder binder, HistoryDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
