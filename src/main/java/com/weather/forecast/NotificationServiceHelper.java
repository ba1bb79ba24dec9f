package com.weather.forecast;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Posts and removes the app's ongoing weather notification. */
public final class NotificationServiceHelper {

    private NotificationServiceHelper() {
    }

    public static void showNotification(Context context, Notification notification, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, notification);
        }
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /** Asks the widgets and the notification to refresh from the cached weather. */
    public static void requestUpdate(Context context) {
        WidgetBroadcaster.getInstance(context).sendRefreshDataBroadcast();
    }
}
