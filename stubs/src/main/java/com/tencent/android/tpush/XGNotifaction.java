// Stand-in for Tencent XG push's com.tencent.android.tpush.XGNotifaction (the SDK's spelling): one
// arrived push notification; doNotify shows it in the status bar under its notify id.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class XGNotifaction {
    private static final String CHANNEL = "xg_push";
    private final Context context;
    private final String title;
    private final String content;
    private final String customContent;
    private int notifyId;

    public XGNotifaction(Context context, int notifyId, String title, String content, String customContent) {
        this.context = context;
        this.notifyId = notifyId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    /**
     * Sets no content intent, so tapping the notification only dismisses it and opens no activity,
     * unlike the SDK, whose notifications open the app; customContent is not attached to it.
     */
    public boolean doNotify() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        manager.notify(notifyId, builder.build());
        return true;
    }
}
