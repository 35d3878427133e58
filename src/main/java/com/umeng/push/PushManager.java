/*
 * Static setup helpers for push: registering the click and message handlers, reporting app start,
 * and configuring then enabling the push agent.
 */
package com.umeng.push;

import android.content.Context;

import com.common.utils.appinfo.AppInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class PushManager {

    public static void initPushHandler(Context context, int drawableId) {
        PushAgent.getInstance(context).setNotificationClickHandler(
                new AndroidUmengNotificationClickHandler());
        PushAgent.getInstance(context).setMessageHandler(
                new AndroidUmengMessageHandler(drawableId));
        // 不是在中国的环境，则不支持进行友盟部署检测
        if (!AppInfo.isRunInChina(context))
            MobclickAgent.setCheckDevice(false);
    }

    public static void onAppStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

    public static void startPush(Context context, boolean debug) {
        PushAgent agent = PushAgent.getInstance(context);
        // 设置是否在前台显示通知
        agent.setNotificaitonOnForeground(true);
        // 设置免打扰时段 22:00 至 8:00
        agent.setNoDisturbMode(22, 00, 8, 00);
        // 设置调试模式
        agent.setDebugMode(debug);
        // enable() is called last, after the foreground, quiet-hours and debug settings are
        // applied.
        agent.enable();
    }

}
