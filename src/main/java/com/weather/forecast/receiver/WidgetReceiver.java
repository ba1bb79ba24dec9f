/*
 * Logs an analytics event when the package-prefixed ADD_WIDGET_FINISH broadcast arrives, choosing
 * the event by the "type" extra; any other action is ignored.
 */
package com.weather.forecast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weather.forecast.StatisticsTracker;

/**
 * 监听 ADD_WIDGET_FINISH 广播，按 type 打 Analytics 事件。
 */
public class WidgetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ((context.getPackageName() + ".ADD_WIDGET_FINISH").equals(action)) {
            // A missing extra defaults to 0 and is logged as a plain add; values other than 0 and
            // 1 log nothing.
            int type = intent.getIntExtra("type", 0);
            if (type == 0) {
                StatisticsTracker.getInstance(context).logEvent("Widget Add Finish");
            } else if (type == 1) {
                StatisticsTracker.getInstance(context).logEvent("Widget Guide Add Finish");
            }
        }
    }
}
