/*
 * Handles the Get button on a hot-app row: it opens the app's link and logs an analytics event
 * with the app's display name.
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

class HotAppGetClickListener implements View.OnClickListener {
    final HotAppViewHolder holder;
    final HotAppEntity app;

    HotAppGetClickListener(HotAppViewHolder holder, HotAppEntity app) {
        this.holder = holder;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // In China a chooser is shown for a view intent on the link and started with the new-task
        // flag; elsewhere CustomActionHandler opens the link with the activity.
        if (AppInfo.isRunInChina(holder.adapter.activity)) {
            Uri uri = Uri.parse(app.getAppLink());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Intent chooser = Intent.createChooser(intent,
                    holder.adapter.activity.getResources().getString(R.string.msg_google_play_view));
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            holder.adapter.activity.startActivity(chooser);
        } else {
            CustomActionHandler.openAppLink(holder.adapter.activity, app.getAppLink());
        }

        // 统计分析
        HashMap<String, String> map = new HashMap<>();
        // Uses the same event name as a tap on the whole row, so both taps are counted together.
        map.put("appName", app.getDisplayName());
        MobclickAgent.onEvent(holder.adapter.activity, "HotApps", map);
    }
}
