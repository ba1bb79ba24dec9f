/*
 * Turns weather and bird-care conditions into notifications. Each check method asks
 * WeatherAlertNotifier to post one kind of notice under its own number. It logs a statistics event
 * only when that call returns true, and passes the result back. checkAlerts and checkBirdTips
 * chain these checks with short-circuiting, so each round posts at most one alert. A round that
 * posts bumps a counter in PrefsStore and republishes the ongoing weather notification through
 * postAlertNotification. checkDailyTips is the time-gated entry point for the bird tips.
 */
package com.weather.forecast;

import android.content.Context;

import com.weather.forecast.campweather.R;

/** 天气警报通知管理类，负责检测各类天气条件并显示警报通知 */
public class AlertNotifier {

    /**
     * Filled lazily by getInstance under a class lock, so the context of the first caller is the
     * one kept.
     */
    public static AlertNotifier instance;

    public Context context;

    public AlertNotifier(Context context) {
        // Keeps the application context, so the singleton does not hold on to an activity passed
        // in by a caller.
        this.context = context.getApplicationContext();
    }

    /** 获取单例实例 */
    public static AlertNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (AlertNotifier.class) {
                if (instance == null) {
                    instance = new AlertNotifier(context);
                }
            }
        }
        return instance;
    }

    public void showExtremeAlert() {
        WeatherAlertNotifier.getInstance(context)
                .postAlert(0, context.getString(R.string.eq), WeatherCache.getCityName());
    }

    public boolean checkBirdnestAlert() {
        boolean flag = WeatherAlertNotifier.getInstance(context)
                .notifyBirdNest(7, context.getString(R.string.as));
        if (flag) {
            StatisticsTracker.getInstance(context).logEvent("Alert Birdnest");
        }
        return flag;
    }

    public boolean checkBirdfoodAlert() {
        boolean flag = WeatherAlertNotifier.getInstance(context)
                .notifyHeavyRain(8, context.getString(R.string.aq));
        if (flag) {
            StatisticsTracker.getInstance(context).logEvent("Alert Birdfood");
        }
        return flag;
    }

    public boolean checkBirdwaterAlert() {
        boolean flag = WeatherAlertNotifier.getInstance(context)
                .notifyStrongWind(9, context.getString(R.string.ay));
        if (flag) {
            StatisticsTracker.getInstance(context).logEvent("Alert Birdwater");
        }
        return flag;
    }

    public boolean checkBTempAlert() {
        boolean flag = WeatherAlertNotifier.getInstance(context)
                .notifyLowRealTemp(6, context.getString(R.string.gd));
        if (flag) {
            StatisticsTracker.getInstance(context).logEvent("Alert BTemp Appear");
        }
        return flag;
    }

    public boolean checkVisibilityAlert() {
        boolean flag = WeatherAlertNotifier.getInstance(context)
                .notifyLowVisibility(5, context.getString(R.string.gh));
        if (flag) {
            StatisticsTracker.getInstance(context).logEvent("Alert Visib Appear");
        }
        return flag;
    }

    public boolean checkUvAlert() {
        boolean flag = WeatherAlertNotifier.getInstance(context)
                .notifyStrongUv(4, context.getString(R.string.lr));
        if (flag) {
            StatisticsTracker.getInstance(context).logEvent("Alert UV Appear");
        }
        return flag;
    }

    public boolean checkHighTempAlert() {
        boolean flag = WeatherAlertNotifier.getInstance(context)
                .notifyHighTemperature(2, context.getString(R.string.fo));
        if (flag) {
            StatisticsTracker.getInstance(context).logEvent("High Temper Appear");
        }
        return flag;
    }

    public boolean checkLowTempAlert() {
        boolean flag = WeatherAlertNotifier.getInstance(context)
                .notifyLowTemperature(3, context.getString(R.string.gg));
        if (flag) {
            StatisticsTracker.getInstance(context).logEvent("Low Temper Appear");
        }
        return flag;
    }

    public boolean checkRainSnowAlert() {
        boolean flag = WeatherAlertNotifier.getInstance(context)
                .notifyRainAndSnow(1, context.getString(R.string.ka));
        if (flag) {
            StatisticsTracker.getInstance(context).logEvent("Rain And Snow Appear");
        }
        return flag;
    }

    /** 依次检测所有警报条件，有警报则发布通知 */
    public void checkAlerts() {
        // Order matters because evaluation stops at the first check that posts. Rain and snow wins
        // over high temperature, and so on down to BTemp. For example, if both high temperature
        // and UV apply, only the high-temperature alert is posted and logged.
        boolean alertTriggered = checkRainSnowAlert()
                || checkHighTempAlert()
                || checkLowTempAlert()
                || checkUvAlert()
                || checkVisibilityAlert()
                || checkBTempAlert();
        if (alertTriggered) {
            // Counts rounds that posted an alert, not single alerts, since one round posts at most
            // one; it starts from 0 when nothing is stored yet.
            int count = PrefsStore.getInt("ALERT_NUMBER", 0);
            PrefsStore.putIntAsync("ALERT_NUMBER", count + 1);
            postAlertNotification();
        }
    }

    /** 发布一条天气警报通知 */
    public void postAlertNotification() {
        // The app name becomes the builder's title. refreshUi then reposts through initView, which
        // rebuilds the notification, so the new title shows there.
        WeatherNotification notifier = WeatherNotification.getInstance(context);
        String appName = context.getString(com.ironsource.sdk.mediation.R.string.app_name);
        notifier.setTitle(appName);
        notifier.refreshUi();
    }

    /** 检测每日鸟类提示（观鸟巢、鸟粮、鸟用水等） */
    public final void checkBirdTips() {
        // Uses the same first-wins chain as checkAlerts: nest, then food, then water.
        // BIRD_TIPS_NUMBER grows only in rounds where one of them posted.
        boolean shouldNotify = checkBirdnestAlert();
        if (!shouldNotify) {
            shouldNotify = checkBirdfoodAlert();
            if (!shouldNotify) {
                shouldNotify = checkBirdwaterAlert();
            }
        }
        if (shouldNotify) {
            int tipsCount = PrefsStore.getInt("BIRD_TIPS_NUMBER", 0);
            PrefsStore.putIntAsync("BIRD_TIPS_NUMBER", tipsCount + 1);
            postAlertNotification();
        }
    }

    /** 刷新通知栏数据 */
    public void refreshNotification() {
        WeatherNotification.getInstance(context).showTemperatureView();
    }

    /** 检查每日是否需要发送鸟类提示警报 */
    public void checkDailyTips() {
        // Runs only when daily tips are enabled, TimeUtils.minuteNow() is 0 and the app is not in
        // the foreground.
        if (BirdSettings.isDailyTipsEnabled()
                && TimeUtils.minuteNow() == 0
                && !LocaleUtils.isAppInForeground(context)) {
            checkBirdTips();
        }
    }
}
