/*
 * Opens an ad's link when its banner image is tapped, then logs an analytics event named after the
 * ad.
 */
package com.jaltevio.promotion.hotapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaltevio.promotion.R;
import com.jaltevio.promotion.entity.HotAdEntity;
import com.common.action.CustomActionHandler;
import com.common.utils.appinfo.AppInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class HotAdClickListener implements View.OnClickListener {
    final HotAdPagerAdapter adapter;
    final HotAdEntity ad;

    HotAdClickListener(HotAdPagerAdapter adapter, HotAdEntity ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        // In China the link goes through a system chooser, with the new-task flag set because the
        // adapter holds a plain Context. Elsewhere CustomActionHandler opens the link.
        if (AppInfo.isRunInChina(adapter.context)) {
            Uri uri = Uri.parse(ad.getAdLink());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Intent chooser = Intent.createChooser(intent,
                    adapter.context.getResources().getString(R.string.msg_google_play_view));
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.context.startActivity(chooser);
        } else {
            CustomActionHandler.openAppLink(adapter.context, ad.getAdLink());
        }

        // 统计分析
        HashMap<String, String> map = new HashMap<>();
        // The event is logged after the open attempt, in both branches.
        map.put("adName", ad.getAdName());
        MobclickAgent.onEvent(adapter.context, "HotAds", map);
    }
}
