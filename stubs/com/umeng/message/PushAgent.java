// Stand-in for the Umeng push SDK's PushAgent: one agent per process (per Application) that keeps the registered
// handlers and the push settings. There is no push service here; a run or a test plays its part through two entries:
//   deliverMessage(UMessage)   a message arrives: when push is enabled, the message handler's handleMessage posts
//                              its notification; returns whether the message was handed on.
//   clickNotification(UMessage) the message's notification is tapped: the click handler's dealWithCustomAction.
// With no handler registered, the plain UmengMessageHandler / UmengNotificationClickHandler take the message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private boolean notificationOnForeground = true;
    private int[] noDisturbMode;
    private boolean debugMode;
    private boolean enabled;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void onAppStart() {
    }

    public void setNotificaitonOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
        noDisturbMode = new int[]{startHour, startMinute, endHour, endMinute};
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean deliverMessage(UMessage msg) {
        if (!enabled) {
            return false;
        }
        messageHandler.handleMessage(context, msg);
        return true;
    }

    public void clickNotification(UMessage msg) {
        notificationClickHandler.dealWithCustomAction(context, msg);
    }
}
