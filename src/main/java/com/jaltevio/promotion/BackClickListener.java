/*
 * Handles the promotion screen's back button: it finishes through onBackPressed and then logs a
 * back-tap analytics event for that screen.
 */
package com.jaltevio.promotion;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BackClickListener implements View.OnClickListener {
    final PromotionActivity activity;

    BackClickListener(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
        MobclickAgent.onEvent(activity.getApplicationContext(), "btn_hot_apps_back");
    }
}
