/*
 * Debounced listener that hands the tapped view to MainActivity.onClick, the shared handler that
 * separates the main-screen buttons by the view it receives.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainHistoryClickListener extends DebouncingOnClickListener {
    /**
     * 所属ViewBinder
     */
    final MainActivity$$ViewBinder binder;
    /**
     * 所属Activity
     */
    final MainActivity activity;

    MainHistoryClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
