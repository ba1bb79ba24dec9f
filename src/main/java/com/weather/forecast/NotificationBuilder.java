/*
 * Collects notification settings through chained setters and turns them into a posted
 * notification. buildNotification registers a channel on API 26 and up, then builds a
 * NotificationCompat notification from the stored fields. showNotification builds afresh on every
 * call, posts the result and keeps it, so getNotification hands back the last posted one. Defaults
 * are an ongoing notification, importance 3 and no auto-cancel.
 */
package com.weather.forecast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.weather.forecast.campweather.R;

/** 通知栏构建器，负责创建和显示天气通知 */
public class NotificationBuilder {

    /**
     * Looked up once in the constructor; the null checks before cancel and notify cover a missing
     * service.
     */
    public NotificationManager notificationManager;
    public Context context;
    public Notification notification;
    public PendingIntent contentIntent;
    public RemoteViews customView;
    public boolean autoCancel;
    public String channelName;
    public String channelId;
    public boolean ongoing = true;
    /**
     * Used both as the channel importance and, through toPriority, as the priority for older
     * systems. The default 3 maps to priority 0.
     */
    public int importance = 3;
    public String title;

    /** 构造通知构建器 */
    public NotificationBuilder(Context context) {
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** 获取当前通知对象 */
    public Notification getNotification() {
        // Null until showNotification has run at least once.
        Notification notification = this.notification;
        if (notification != null) {
            return notification;
        }
        return null;
    }

    /** 删除指定通知渠道 */
    public void deleteChannel(String channelId) {
        // Below API 26 there are no channels, so this does nothing. A channel that does not exist
        // is left alone.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel nc =
                    notificationManager.getNotificationChannel(channelId);
            if (nc == null) {
                return;
            }
            notificationManager.deleteNotificationChannel(channelId);
        }
    }

    /** 设置是否为常驻通知（不可滑动删除） */
    public NotificationBuilder setOngoing2(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    /** 设置通知的自定义 RemoteViews 视图 */
    public NotificationBuilder setCustomView(RemoteViews customView) {
        this.customView = customView;
        return this;
    }

    /** 取消指定 ID 的通知 */
    public void cancelNotification(int notificationId) {
        NotificationManager nm = notificationManager;
        if (nm != null) {
            nm.cancel(notificationId);
        }
    }

    /** 设置通知标题 */
    public NotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /** 设置通知点击后是否自动取消 */
    public NotificationBuilder setAutoCancel2(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    /** 设置通知渠道名称 */
    public NotificationBuilder setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    /** 设置通知渠道 ID */
    public NotificationBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    /** 构建通知对象 */
    public final Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            // channelName goes in the id position here and is also the channel passed to
            // NotificationCompat.Builder, so the two match; channelId serves as the visible name.
            NotificationChannel channel = new NotificationChannel(
                    channelName, channelId, importance);
            channel.enableLights(false);
            channel.enableVibration(false);
            // Android keeps the settings of a channel that already exists. These sound, vibration
            // and light choices therefore apply only when the channel is first created or after
            // deleteChannel removed it.
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            channel.setLockscreenVisibility(1);
            channel.setLightColor(-16776961);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, channelName)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.jt)
                        .setContentTitle(title)
                        .setContentIntent(contentIntent)
                        .setCustomContentView(customView)
                        .setContent(customView)
                        .setPriority(toPriority(importance))
                        .setOngoing(ongoing)
                        .setAutoCancel(autoCancel);
        return builder.build();
    }

    /** 显示通知 */
    public void showNotification(int notificationId) {
        // Rebuilding on each call means setter changes made since the last post take effect here.
        notification = buildNotification();
        NotificationManager nm = notificationManager;
        if (nm != null) {
            nm.notify(notificationId, notification);
        }
    }

    /**
     * 将重要性级别转换为优先级
     *
     * @param importance 重要性级别
     * @return 优先级值
     */
    public final int toPriority(int importance) {
        // Example: importance 1 gives -2 and 4 gives 1. A value of 0, 5 or anything else outside 1
        // to 4 falls to 0.
        switch (importance) {
            case 1:
                return -2;
            case 2:
                return -1;
            case 3:
                return 0;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    /** 设置通知的打开方式 */
    public NotificationBuilder setContentIntent2(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }
}
