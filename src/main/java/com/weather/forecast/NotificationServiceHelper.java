package com.weather.forecast;

import android.app.Notification;
import android.content.Context;

/** Posts and removes the app's ongoing weather notification (through NotificationUtils). */
public final class NotificationServiceHelper {

    private NotificationServiceHelper() {
    }

    public static void showNotification(Context context, Notification notification, int id) {
        NotificationUtils.show(context, notification, id);
    }

    public static void cancelNotification(Context context, int id) {
        NotificationUtils.cancel(context, id);
    }

    /** Asks the widgets and the notification to refresh from the cached weather. */
    public static void requestUpdate(Context context) {
        WeatherActions.getInstance(context).refreshCache();
    }
}
