/*
 * Lets a tapped view on the history detail screen trigger that activity's onBackPressed, matching
 * the system Back key.
 */
package com.jaltevio.background.eraser;

import android.view.View;

class HistoryDetailBackClickListener implements View.OnClickListener {
    /**
     * 所属Activity
     */
    final HistoryDetailActivity activity;

    HistoryDetailBackClickListener(HistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
