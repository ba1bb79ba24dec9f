/*
 * Wraps the system NotificationManager to post, cancel by id and cancel all of the app's
 * notifications. Each call looks the manager up again and does nothing if it is unavailable.
 */
package com.weather.forecast;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Posts and removes the app's notifications through the system NotificationManager. */
public class NotificationUtils {

    public static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void show(Context context, Notification notification, int id) {
        NotificationManager manager = getManager(context);
        // A null notification is skipped. Posting with an id that is already showing replaces that
        // notification.
        if (manager != null && notification != null) {
            manager.notify(id, notification);
        }
    }

    public static void cancel(Context context, int id) {
        NotificationManager manager = getManager(context);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    public static void clear(Context context) {
        NotificationManager manager = getManager(context);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
