/*
 * Fetches hourly forecasts and the weather alert for the cached location and stores them in
 * WeatherCache and RefreshPolicy. It also drives widget broadcasts and alert notifications.
 * updateWeather reuses saved data, while onResume lets RefreshPolicy choose between a full network
 * refresh and a cached one. A full refresh issues the hourly and alert requests together. Their
 * callbacks coordinate through shared flags, so the alert checks run once both have returned.
 */
package com.weather.forecast;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/** 天气数据更新器，负责从网络获取天气数据并更新显示 */
public class WeatherUpdater {

    public static WeatherUpdater instance;

    public Context context;
    /**
     * hasLoaded is set by the alert callback and needsAlert by the hourly callback. Whichever
     * finishes second runs checkAlerts, so it runs once for both results, unless the alert result
     * is a new extreme alert (newExtremeAlert), which stands in for it.
     */
    public boolean hasLoaded;
    public boolean needsAlert;
    public boolean newExtremeAlert;

    /**
     * 构造天气更新器
     *
     * @param context 上下文
     */
    public WeatherUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 获取单例实例 */
    public static WeatherUpdater getInstance(Context context) {
        if (instance == null) {
            synchronized (WeatherUpdater.class) {
                if (instance == null) {
                    instance = new WeatherUpdater(context);
                }
            }
        }
        return instance;
    }

    /** 刷新所有数据和通知 */
    public void refreshAll() {
        // Issues the hourly fetch first, then the alert fetch. saveDataDate is called right after
        // both are issued, without checking their results.
        clearCachedData();
        loadForecast();
        RefreshPolicy.saveDataDate();
    }

    public final void clearCachedData() {
        if (WeatherCache.getLocation() == null) {
            return;
        }
        String searchText = WeatherCache.getLocationKey();
        WeatherRequests.fetchHourly(searchText, new LoadCallback());
    }

    public final void loadForecast() {
        if (WeatherCache.getLocation() == null) {
            return;
        }
        // The alert is only fetched while the app is in the background. In the foreground this
        // round never sets hasLoaded, so the hourly callback does not run checkAlerts on its
        // account.
        if (LocaleUtils.isAppInForeground(context)) {
            return;
        }
        String searchText = WeatherCache.getLocationKey();
        AlertRepository.getInstance().fetchAlert(searchText,
                (cityName, detail) ->
                        this.onAlertLoaded(cityName, detail));
    }

    public void onResume() {
        loadFromCache();
    }

    public final void loadFromCache() {
        // When a fetch is due, this goes through startRefresh. Otherwise the flags are reset
        // before a full refresh, so a previous round cannot satisfy the two-callback handshake.
        if (RefreshPolicy.isDataFetchTimeDue()) {
            onStart();
        } else {
            resetState();
            refreshAll();
        }
    }

    public final void resetState() {
        hasLoaded = false;
        needsAlert = false;
        WeatherCache.setCityName(null);
    }

    public final void onStart() {
        startRefresh();
    }

    public final void startRefresh() {
        // Three cases: no update ever recorded (time 0) shows the no-data state, and data not yet
        // fetched today triggers a full network refresh. In any other case the saved data is
        // reloaded and alerts may be checked.
        if (UpdateTimeStore.getLastUpdateTime() == 0L) {
            AlertNotifier.getInstance(context).refreshNotification();
            WidgetBroadcaster.getInstance(context).sendNoDataBroadcast();
        } else if (!RefreshPolicy.isDataFetchedToday()) {
            refreshAll();
        } else {
            refreshWeather(true);
        }
    }

    public final void checkAndNotify() {
        // Alert checks need RefreshPolicy to allow them today, the app in the background, and
        // TimeUtils.minuteNow() at 0.
        if (RefreshPolicy.shouldAlertToday()
                && !LocaleUtils.isAppInForeground(context)
                && TimeUtils.minuteNow() == 0) {
            AlertNotifier.getInstance(context).checkAlerts();
        }
    }

    public final void refreshWeather(boolean shouldNotify) {
        saveForecastList();
        WidgetBroadcaster.getInstance(context).sendRefreshDataBroadcast();
        if (shouldNotify) {
            checkAndNotify();
        }
    }

    /** 主动触发数据更新，可选择是否显示通知 */
    public void updateWeather(boolean shouldNotify) {
        // If a location is set but the cache holds no hour of today, there is nothing current to
        // show, so the no-data state appears. With no location, the saved-data path is still
        // taken.
        if (!LocaleUtils.hasTodayHour(WeatherCache.getHourlyForecasts())
                && WeatherCache.getLocation() != null) {
            AlertNotifier.getInstance(context).refreshNotification();
            WidgetBroadcaster.getInstance(context).sendNoDataBroadcast();
        } else {
            refreshWeather(shouldNotify);
        }
    }

    /** 将本地缓存的预报数据载入内存 */
    public final void saveForecastList() {
        List<HourlyItem> forecasts = RefreshPolicy.loadLocalHourly();
        // An empty or missing saved list leaves the in-memory forecasts and temperature range
        // untouched.
        if (forecasts != null && !forecasts.isEmpty()) {
            WeatherCache.setHourlyForecasts(forecasts);
            WeatherCache.computeTemperatureRange();
        }
    }

    public final void showExtremeWeatherAlert() {
        // A non-empty alert value that differs from the one stored last time counts as new.
        // Storing it means the same value is not announced again.
        if (!TextUtils.isEmpty(WeatherCache.getCityName())
                && !PrefsStore.getStringOrEmpty("KEY_IS_SHOW_ALERT_NOTIFICATION")
                        .equals(WeatherCache.getCityName())) {
            newExtremeAlert = true;
            StatisticsTracker.getInstance(context).logEvent("Alert Extreme Appear");
            PrefsStore.putStringAsync(
                    "KEY_IS_SHOW_ALERT_NOTIFICATION",
                    WeatherCache.getCityName());
            // EXTREME_WEATHER defaults to true. When it is off, the alert is still logged and
            // stored but not posted, and checkAlerts is skipped for this round.
            if (PrefsStore.getBoolean("EXTREME_WEATHER", true)) {
                AlertNotifier.getInstance(context).showExtremeAlert();
                AlertNotifier.getInstance(context).postAlertNotification();
            }
        } else if (needsAlert) {
            AlertNotifier.getInstance(context).checkAlerts();
        }
    }

    private void onAlertLoaded(String cityName, String detail) {
        WeatherCache.setCityName(cityName);
        hasLoaded = true;
        // Cleared before showExtremeWeatherAlert decides again, so a previous round's value cannot
        // suppress checkAlerts.
        newExtremeAlert = false;
        showExtremeWeatherAlert();
    }

    /** 小时预报请求回调 */
    public class LoadCallback implements WeatherRequests.ResultCallback<List<HourlyItem>> {
        public LoadCallback() {}

        @Override
        public void onResult(List<HourlyItem> forecasts) {
            // Set before the hasLoaded test, so a later alert callback sees the hourly data as
            // present.
            needsAlert = true;
            WeatherCache.setHourlyForecasts(forecasts);
            RefreshPolicy.saveLocalHourly(forecasts);
            WeatherCache.computeTemperatureRange();
            // hasLoaded being true means the alert callback ran first. This one then runs
            // checkAlerts, unless a new extreme alert was shown.
            if (hasLoaded && !LocaleUtils.isAppInForeground(context)) {
                if (!newExtremeAlert) {
                    AlertNotifier.getInstance(context).checkAlerts();
                }
            }
            WidgetBroadcaster.getInstance(context).sendRefreshDataBroadcast();
        }

        @Override
        public void onError(Exception e) {
        }
    }

}
