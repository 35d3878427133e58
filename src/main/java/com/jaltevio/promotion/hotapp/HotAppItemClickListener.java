/*
 * Opens a hot app's link when its row or grid cell is tapped, then logs a HotApps analytics event
 * with the app name.
 */
package com.jaltevio.promotion.hotapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaltevio.promotion.R;
import com.jaltevio.promotion.entity.HotAppEntity;
import com.common.action.CustomActionHandler;
import com.common.utils.appinfo.AppInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class HotAppItemClickListener implements View.OnClickListener {
    final HotAppBaseAdapter adapter;
    final HotAppEntity app;

    HotAppItemClickListener(HotAppBaseAdapter adapter, HotAppEntity app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // The chooser is started from the activity itself, so no new-task flag is set. Outside
        // China, the application context is passed to CustomActionHandler.
        if (AppInfo.isRunInChina(adapter.activity)) {
            Uri uri = Uri.parse(app.getAppLink());
            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri),
                    adapter.activity.getResources().getString(R.string.msg_google_play_view));
            adapter.activity.startActivity(intent);
        } else {
            CustomActionHandler.openAppLink(adapter.activity.getApplicationContext(), app.getAppLink());
        }

        // 统计分析
        HashMap<String, String> map = new HashMap<>();
        // Logged whichever branch opened the link.
        map.put("appName", app.getDisplayName());
        MobclickAgent.onEvent(adapter.activity, "HotApps", map);
    }
}
