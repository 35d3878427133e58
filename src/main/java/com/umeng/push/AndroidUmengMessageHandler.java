/*
 * Builds push notifications with a custom RemoteViews layout showing the message title, text and a
 * large icon. If the message carries no image, the icon comes from a drawable ID given at
 * construction.
 */
package com.umeng.push;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.brother.library_umeng_analytics.R;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class AndroidUmengMessageHandler extends UmengMessageHandler {

    /**
     * 默认推送的图标
     */
    private static int DEFAULT_DRAWABLE_ID;
    
    public AndroidUmengMessageHandler(int drawableId) {
        DEFAULT_DRAWABLE_ID = drawableId;
    }

    @Override
    public Notification getNotification(Context context, UMessage message) {
        Notification notification = null;
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            RemoteViews views =
                    new RemoteViews(context.getPackageName(), R.layout.notification_view_um);
            views.setTextViewText(R.id.notification_title, message.title);
            views.setTextViewText(R.id.notification_text, message.text);
            // With no image in the message, the default drawable is used. Otherwise the bitmap
            // comes from getLargeIcon.
            if (TextUtils.isEmpty(message.img)) {
                views.setImageViewResource(R.id.notification_large_icon, DEFAULT_DRAWABLE_ID);
            } else {
                views.setImageViewBitmap(R.id.notification_large_icon,
                        getLargeIcon(context, message));
            }
            builder.setContent(views).setContentTitle(message.title)
                    .setSmallIcon(R.drawable.img_push_small_icon).setContentText(message.text)
                    .setTicker(message.ticker).setAutoCancel(true);
            notification = builder.build();
            // The content view is set directly on the built notification as well as through
            // setContent on the builder.
            notification.contentView = views;
        } catch (Exception e) {
            e.printStackTrace();
            notification = super.getNotification(context, message);
        }

        return notification;

    }

}
