// Stand-in for the Umeng push SDK's UmengMessageHandler: turns a pushed message into a notification and posts it,
// each message under its own notification id. The default notification has the message's title, text and ticker and
// the app's icon.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class UmengMessageHandler {

    private static int lastNotificationId;

    public void handleMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(++lastNotificationId, notification);
    }

    public Notification getNotification(Context context, UMessage msg) {
        return new NotificationCompat.Builder(context).setContentTitle(msg.title)
                .setContentText(msg.text).setTicker(msg.ticker)
                .setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true).build();
    }

    /**
     * The image msg.img names, or null when it cannot be read or decoded.
     */
    public Bitmap getLargeIcon(Context context, UMessage msg) {
        Uri uri = Uri.parse(msg.img);
        String scheme = uri.getScheme();
        InputStream in = null;
        try {
            if (scheme == null) {
                in = new FileInputStream(msg.img);
            } else if (scheme.equals("http") || scheme.equals("https")) {
                in = new URL(msg.img).openStream();
            } else {
                in = context.getContentResolver().openInputStream(uri);
            }
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
