/*
 * Launches the welcome screen for every broadcast it receives, then records which entry point
 * fired it. The action's package-name prefix is stripped and the remaining suffix is matched.
 * Notification and widget actions log an event and send a REFRESH_DOT broadcast carrying a numeric
 * type. Alert actions only log a named event. The received context is kept in a field so the
 * helpers can use it, which means onReceive must set it before any helper runs.
 */
package com.weather.forecast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.WelcomeActivity;

public class StartReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive; every helper below reads it and would fail if it were
     * called before that.
     */
    public Context context;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.context = context;
        // This runs before the null-action check, so even an intent with no action opens the app.
        startMainActivity();
        final String action = intent.getAction();
        if (action == null) return;
        // Actions are prefixed with the package name; only the suffix is matched.
        final String actionNoPkg = action.substring(context.getPackageName().length());
        // With package "p.q", the action "p.q.MERGE_WIDGET_START" leaves ".MERGE_WIDGET_START",
        // which maps to widget type 2.
        switch (actionNoPkg) {
            case ".NOTIFICATION_START":
                // The notification uses type 6, after widget types 0 to 5, so each entry point
                // sends its own TYPE value in the refresh broadcast.
                onNotificationStart(6);
                break;
            case ".LEFT_TEMPER_WIDGET_START":
                onWidgetStart(0);
                break;
            case ".RIGHT_TEMPER_WIDGET_START":
                onWidgetStart(1);
                break;
            case ".MERGE_WIDGET_START":
                onWidgetStart(2);
                break;
            case ".SPLIT_WIDGET_START":
                onWidgetStart(3);
                break;
            case ".MIDDLE_ICON_WIDGET_START":
                onWidgetStart(4);
                break;
            case ".RIGHT_ICON_WIDGET_START":
                onWidgetStart(5);
                break;
            // The cases from here down only log an event; they send no refresh broadcast.
            case ".HIGH_TEMPER_START":
                reportHighTemperStart();
                break;
            case ".LOW_TEMPER_START":
                reportLowTemperStart();
                break;
            case ".LOW_VISIBILITY_START":
                reportVisibilityAlertClick();
                break;
            case ".RAIN_AND_SNOW_START":
                reportRainSnowStart();
                break;
            case ".LOW_REAL_TEMPERATURE_START":
                reportBTempAlertClick();
                break;
            case ".STRONG_UV_START":
                reportUvAlertClick();
                break;
            case ".BIRD_WATER_START":
                reportBirdwaterAlertOpen();
                break;
            case ".BIRD_NEST_START":
                reportBirdnestAlertOpen();
                break;
            case ".BIRD_FEED_START":
                reportBirdfoodAlertOpen();
                break;
            case ".EXTREME_START":
                reportExtremeAlertStart();
            break;
            // An unknown suffix does nothing beyond the activity launch that has already happened.
            default:
        }
    }

    public final void onNotificationStart(int type) {
        StatisticsTracker.getInstance(context).logEvent("Notification Start");
        sendRefreshBroadcast(type);
    }

    public final void onWidgetStart(int type) {
        StatisticsTracker.getInstance(context).logEvent("Widget Start");
        sendRefreshBroadcast(type);
    }

    /**
     * Builds the action from the package name plus ".REFRESH_DOT", with STATE false and TYPE set
     * to the caller's number; for example, the split widget sends TYPE 3.
     */
    public final void sendRefreshBroadcast(int type) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".REFRESH_DOT");
        intent.putExtra("STATE", false);
        intent.putExtra("TYPE", type);
        context.sendBroadcast(intent);
    }

    public final void reportHighTemperStart() {
        StatisticsTracker.getInstance(context).logEvent("High Temper Start");
    }

    public final void reportLowTemperStart() {
        StatisticsTracker.getInstance(context).logEvent("Low Temper Start");
    }

    public final void reportVisibilityAlertClick() {
        StatisticsTracker.getInstance(context).logEvent("Alert Visib Click");
    }

    public final void reportRainSnowStart() {
        StatisticsTracker.getInstance(context).logEvent("Rain And Snow Start");
    }

    public final void reportBTempAlertClick() {
        StatisticsTracker.getInstance(context).logEvent("Alert BTemp Click");
    }

    public final void reportUvAlertClick() {
        StatisticsTracker.getInstance(context).logEvent("Alert UV Click");
    }

    public final void reportBirdwaterAlertOpen() {
        StatisticsTracker.getInstance(context).logEvent("Alert Birdwater Open");
    }

    public final void reportBirdnestAlertOpen() {
        StatisticsTracker.getInstance(context).logEvent("Alert Birdnest Open");
    }

    public final void reportBirdfoodAlertOpen() {
        StatisticsTracker.getInstance(context).logEvent("Alert Birdfood Open");
    }

    public final void reportExtremeAlertStart() {
        StatisticsTracker.getInstance(context).logEvent("Alert Extreme Start");
    }

    /**
     * Starts WelcomeActivity as a launcher MAIN intent with the extra "flag" set to true. NEW_TASK
     * is required because a receiver context has no activity task, and CLEAR_TASK removes any
     * activities already in that task so the welcome screen starts fresh.
     */
    public final void startMainActivity() {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("flag", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

}
