/*
 * Debounced listener that forwards the tapped view to MainActivity.onClick. That method handles
 * all four main-screen listeners and chooses what to do from the view passed in.
 */
package com.jaltevio.background.eraser;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainPromotionClickListener extends DebouncingOnClickListener {
    /**
     * 所属ViewBinder
     */
    final MainActivity$$ViewBinder binder;
    /**
     * 所属Activity
     */
    final MainActivity activity;

    MainPromotionClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
