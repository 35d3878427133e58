/*
 * Debounced click listener that hands the tapped view to HistoryDetailActivity.onClick, which also
 * receives taps from its three sibling listeners and so must tell the sources apart by view.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HistoryDetailClickFour extends DebouncingOnClickListener {
    /**
     * 所属ViewBinder
     */
    final HistoryDetailActivity$$ViewBinder binder;
    /**
     * 所属Activity
     */
    final HistoryDetailActivity activity;

    HistoryDetailClickFour(HistoryDetailActivity$$ViewBinder binder, HistoryDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
