/*
 * Stores two long values in the private time_strategy preferences file: an app-used time and a
 * last system elapsed time, both 0 when unset. Writes use apply, so they finish asynchronously.
 * init must be called first, because the preferences field is null until then.
 */
package com.weather.forecast;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeStrategy {

    public static SharedPreferences preferences;

    public static void init() {
        preferences = NewWeatherApp.getContext().getSharedPreferences("time_strategy",
                Context.MODE_PRIVATE);
    }

    public static void setAppUsedTime(long time) {
        preferences.edit().putLong("art_app_used_time", time).apply();
    }

    public static long getAppUsedTime() {
        return preferences.getLong("art_app_used_time", 0);
    }

    public static void setLastSysElapTime(long time) {
        preferences.edit().putLong("art_last_sys_elap_time", time).apply();
    }

    public static long getLastSysElapTime() {
        return preferences.getLong("art_last_sys_elap_time", 0);
    }
}
