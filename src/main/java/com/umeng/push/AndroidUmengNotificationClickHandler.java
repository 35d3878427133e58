/*
 * Forwards the custom payload of a clicked push notification to CustomActionHandler.
 */
package com.umeng.push;

import android.content.Context;
import android.text.TextUtils;

import com.common.action.CustomActionHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟通知的点击响应类
 */
public class AndroidUmengNotificationClickHandler extends UmengNotificationClickHandler {

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        String custom = msg.custom;
        // A null payload becomes "" so that handleCustomAction never receives null.
        custom = TextUtils.isEmpty(custom) ? "" : custom;
        CustomActionHandler.handleCustomAction(context, custom);
    }
    
}
