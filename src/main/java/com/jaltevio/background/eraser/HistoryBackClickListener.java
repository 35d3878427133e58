/*
 * Click listener that runs the history screen's back handling, the same as pressing the system
 * Back key.
 */
package com.jaltevio.background.eraser;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener {
    /**
     * 所属Activity
     */
    final HistoryActivity activity;

    HistoryBackClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
