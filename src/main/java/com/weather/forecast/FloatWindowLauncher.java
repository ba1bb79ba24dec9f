/*
 * Decides from the current hour and stored tip flags whether to open the floating window activity,
 * and opens it in a new task when due. A process-wide instance keeps the application context so
 * any caller can trigger a launch. The tips mode gates everything: zero disables launches, two
 * limits them to daytime, and other values also check an evening window against tomorrow's flags.
 * Each launch logs a statistics event.
 */
package com.weather.forecast;

import android.content.Context;
import android.content.Intent;

import com.weather.forecast.floatingwindow.FloatingWindowActivity;

public class FloatWindowLauncher {
    public static FloatWindowLauncher _i;
    public Context context;

    /**
     * Builds the instance on the first call; afterwards the stored one is returned and the context
     * argument is unused.
     */
    public static FloatWindowLauncher getInstance(Context context) {
        if (_i == null) {
            synchronized (FloatWindowLauncher.class) {
                _i = new FloatWindowLauncher(context);
            }
        }
        return _i;
    }

    public FloatWindowLauncher(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext;
    }

    public void launchFloatWindow() {
        int now_hourofday = TimeUtils.currentHour();
        if (ForecastConfig.getTipsCreate() == 0) return;


        boolean tipsToday;
        int tipType = 1;

        // Mode 2 only offers the daytime tip, and resets its flag on a new day
        int tipTodayF = 2;
        if (ForecastConfig.getTipsCreate() == tipTodayF) {
            if (TimeUtils.dayOfMonthNow() != PrefsStore.getInt("KEY_MORNING_DATE", 0)) {
                PrefsStore.putBooleanAsync("DESK_TIME_TODAY", false);
            }
            if (now_hourofday >= 0 && now_hourofday <= 18) {
                tipsToday = PrefsStore.getBoolean("DESK_TIME_TODAY", false);
                tipType = PrefsStore.getInt("TIP_TODAY", 1);

            } else {
                tipsToday = true;
            }
        } else {
            if (now_hourofday >= 0 && now_hourofday <= 18) {
                tipsToday = PrefsStore.getBoolean("DESK_TIME_TODAY", false);
                tipType = PrefsStore.getInt("TIP_TODAY", 1);
            } else if (now_hourofday >= 20 && now_hourofday <= 24) {
                tipsToday = PrefsStore.getBoolean("DESK_TIME_TOMORROW", false);
                tipType = PrefsStore.getInt("TIP_TOMORROW", 1);
            } else {
                // Hour 19 matches neither range, so this branch suppresses the launch.
                tipsToday = true;
            }
        }


        // Example: at hour 21 in mode 1, with DESK_TIME_TOMORROW unset and TIP_TOMORROW defaulting
        // to 1, both tests pass and the window opens.
        if (!tipsToday && tipType == 1) {
            StatisticsTracker.getInstance(context)
                    .logEvent("FloatWindow Prepared");
            IntentUtils.startActivityWithFlags(context, FloatingWindowActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
