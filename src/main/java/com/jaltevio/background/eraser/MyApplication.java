/*
 * Gives the base application class the XML resources for its app, global and e-commerce trackers,
 * and the launcher icon to use for push notifications.
 */
package com.jaltevio.background.eraser;

import com.umeng.application.BaseUmengApplication;

/**
 * Application
 */
public class MyApplication extends BaseUmengApplication {

    @Override
    public int getAppTrackerId() {
        return R.xml.app_tracker;
    }

    @Override
    public int getGlobalTrackerId() {
        return R.xml.global_tracker;
    }

    @Override
    public int getEcomerceTrackerId() {
        return R.xml.ecommerce_tracker;
    }

    @Override
    protected int getDefaultPushIconResId() {
        return R.mipmap.ic_launcher;
    }
}
