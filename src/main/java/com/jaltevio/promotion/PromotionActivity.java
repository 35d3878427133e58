/*
 * Hosts the hot-apps fragment and wires the back and grid-toggle buttons. The fragment field is
 * package-visible because GridToggleListener calls it directly, so it must be looked up here
 * before any toggle tap.
 */
package com.jaltevio.promotion;

import android.os.Bundle;

import com.jaltevio.promotion.fragment.PromotionHotAppsFragment;
import com.umeng.activity.BaseUmengActivity;

public class PromotionActivity extends BaseUmengActivity {
    PromotionHotAppsFragment hotAppsFragment;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_promotion_main;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        hotAppsFragment = (PromotionHotAppsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_hot_apps);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_hot_app_grids).setOnClickListener(new GridToggleListener(this));
    }
}
