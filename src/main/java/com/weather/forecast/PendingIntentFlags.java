/*
 * Precomputes PendingIntent flag sets and adds FLAG_IMMUTABLE only on API 23 and later, because
 * that constant does not exist on older releases.
 */
package com.weather.forecast;

import android.app.PendingIntent;
import android.os.Build;

public class PendingIntentFlags {
    public static final int FLAG_IMMUTABLE_COMPAT = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    public static final int FLAG_MUTABLE_COMPAT = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE : PendingIntent.FLAG_NO_CREATE;
}
