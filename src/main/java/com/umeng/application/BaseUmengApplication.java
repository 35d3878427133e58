package com.umeng.application;

import com.common.application.BaseApplication;
import com.umeng.push.PushManager;

/**
 * Registers the push handlers once the base application is set up.
 */
public abstract class BaseUmengApplication extends BaseApplication {

    /**
     * Large icon of push notifications whose message has no image.
     */
    protected abstract int getDefaultPushIconResId();

    @Override
    public void onCreate() {
        super.onCreate();
        PushManager.initPushHandler(this, getDefaultPushIconResId());
    }
}
