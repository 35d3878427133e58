/*
 * Debounced click listener that passes the tapped view to HistoryDetailActivity.onClick. That
 * single handler also gets taps from the other numbered listeners and separates them by the view
 * argument.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HistoryDetailClickTwo extends DebouncingOnClickListener {
    /**
     * 所属ViewBinder
     */
    final HistoryDetailActivity$$ViewBinder binder;
    /**
     * 所属Activity
     */
    final HistoryDetailActivity activity;

    HistoryDetailClickTwo(HistoryDetailActivity$$ViewBinder binder, HistoryDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
