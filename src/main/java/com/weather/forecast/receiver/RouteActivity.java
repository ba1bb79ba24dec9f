/*
 * Acts as the entry point for launches from widgets, notifications and alerts. Every launch first
 * restarts the welcome screen in a fresh task; the intent action is then mapped to an analytics
 * event. Widget and notification actions also broadcast a package-prefixed REFRESH_DOT intent
 * carrying a numeric part code, while alert actions only log. A launch with no action, or with an
 * action no case matches, only opens the welcome screen.
 */
package com.weather.forecast.receiver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.WelcomeActivity;

/**
 * 路由 Activity。先打开 WelcomeActivity，再根据 action 字符串打点；
 * widget 与通知入口还会广播 REFRESH_DOT。
 */
public class RouteActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the action is checked, so a launch with no action still lands in the app.
        openWelcome();
        Intent intent = this.getIntent();
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // action 形如 "<pkg>.HIGH_TEMPER_START"，匹配时把 packageName 前缀去掉，只保留 .SUFFIX
        action = action.substring(this.getPackageName().length());
        // Each widget passes a fixed part code from 0 to 5 and the notification passes 6; there is
        // no default case, so unknown suffixes do nothing more.
        switch(action) {
            case ".HIGH_TEMPER_START":
                highTemperStart();
                break;
            case ".LOW_TEMPER_START":
                lowTemperStart();
                break;
            case ".RAIN_AND_SNOW_START":
                rainAndSnowStart();
                break;
            case ".NOTIFICATION_START":
                notificationStart(6);
                break;
            case ".SPLIT_WIDGET_START":
                widgetStart(3);
                break;
            case ".LEFT_TEMPER_WIDGET_START":
                widgetStart(0);
                break;
            case ".MIDDLE_ICON_WIDGET_START":
                widgetStart(4);
                break;
            case ".RIGHT_TEMPER_WIDGET_START":
                widgetStart(1);
                break;
            case ".RIGHT_ICON_WIDGET_START":
                widgetStart(5);
                break;
            case ".MERGE_WIDGET_START":
                widgetStart(2);
                break;
            case ".STRONG_UV_START":
                openUvAlert();
                break;
            case ".LOW_VISIBILITY_START":
                lowVisibilityAlert();
                break;
            case ".BIRD_FEED_START":
                openBirdFoodAlert();
                break;
            case ".BIRD_WATER_START":
                openBirdWaterAlert();
                break;
            case ".BIRD_NEST_START":
                openBirdNestAlert();
                break;
            case ".EXTREME_START":
                openExtremeAlert();
                break;
            case ".LOW_REAL_TEMPERATURE_START":
                openBtempAlert();
                break;
        }
    }

    public final void openUvAlert() {
        StatisticsTracker.getInstance(this).logEvent("Alert UV Click");
    }

    public final void lowVisibilityAlert() {
        StatisticsTracker.getInstance(this).logEvent("Alert Visib Click");
    }

    public final void openBirdFoodAlert() {
        StatisticsTracker.getInstance(this).logEvent("Alert Birdfood Open");
    }

    public final void openBirdWaterAlert() {
        StatisticsTracker.getInstance(this).logEvent("Alert Birdwater Open");
    }

    public final void openBirdNestAlert() {
        StatisticsTracker.getInstance(this).logEvent("Alert Birdnest Open");
    }

    public final void openExtremeAlert() {
        StatisticsTracker.getInstance(this).logEvent("Alert Extreme Start");
    }

    public final void openBtempAlert() {
        StatisticsTracker.getInstance(this).logEvent("Alert BTemp Click");
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the task the welcome screen runs in, then starts it as the
     * launcher main entry with the "flag" extra set to true.
     */
    public final void openWelcome() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("flag", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Every widget logs the same event; only the TYPE in the broadcast tells them apart.
     */
    public final void widgetStart(int part) {
        StatisticsTracker.getInstance(this).logEvent("Widget Start");
        sendRefreshBroadcast(part);
    }

    public final void rainAndSnowStart() {
        StatisticsTracker.getInstance(this).logEvent("Rain And Snow Start");
    }

    public final void lowTemperStart() {
        StatisticsTracker.getInstance(this).logEvent("Low Temper Start");
    }

    public final void highTemperStart() {
        StatisticsTracker.getInstance(this).logEvent("High Temper Start");
    }

    public final void notificationStart(int part) {
        StatisticsTracker.getInstance(this).logEvent("Notification Start");
        sendRefreshBroadcast(part);
    }

    /**
     * The action carries the package prefix, and the extras are STATE false and TYPE set to the
     * caller's part code.
     */
    public final void sendRefreshBroadcast(int type) {
        Intent intent = new Intent();
        intent.setAction(this.getPackageName() + ".REFRESH_DOT");
        intent.putExtra("STATE", false);
        intent.putExtra("TYPE", type);
        sendBroadcast(intent);
    }
}
