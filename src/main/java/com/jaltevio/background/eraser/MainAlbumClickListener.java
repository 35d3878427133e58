/*
 * Debounced listener for the main screen that forwards the tapped view to MainActivity.onClick,
 * which decides the action from that view, as it does for the other main-screen buttons.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainAlbumClickListener extends DebouncingOnClickListener {
    /**
     * 所属ViewBinder
     */
    final MainActivity$$ViewBinder binder;
    /**
     * 所属Activity
     */
    final MainActivity activity;

    MainAlbumClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
