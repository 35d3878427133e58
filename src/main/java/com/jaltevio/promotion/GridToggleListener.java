/*
 * Toggles the promotion list layout. The button's selected flag records the current state, and
 * each tap flips the flag and tells the fragment which layout to switch to.
 */
package com.jaltevio.promotion;

import android.view.View;

class GridToggleListener implements View.OnClickListener {
    final PromotionActivity activity;

    GridToggleListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            v.setSelected(false);
            activity.hotAppsFragment.switchLayout(true);
        } else {
            v.setSelected(true);
            activity.hotAppsFragment.switchLayout(false);
        }
    }
}
