/*
 * Bundles calls into WidgetBroadcaster, WeatherUpdater and RefreshPolicy behind one singleton that
 * holds the application context. The refresh methods either send widget broadcasts or choose
 * between a cached refresh and a network load. That choice depends on whether the current time
 * slot was already fetched.
 */
package com.weather.forecast;

import android.content.Context;

/** 天气操作门面类，提供缓存刷新、数据更新、通知指示灯等高级操作 */
public class WeatherActions {

    public static WeatherActions instance;

    public Context context;

    public WeatherActions(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 获取单例实例 */
    public static WeatherActions getInstance(Context context) {
        if (instance == null) {
            synchronized (WeatherActions.class) {
                if (instance == null) {
                    instance = new WeatherActions(context);
                }
            }
        }
        return instance;
    }

    /** 刷新通知指示灯 */
    public void refreshAllViews() {
        // Sends the dot refresh for types 0, 1, 5, 4, 3 and 2 in that order; type 6 is sent
        // separately by reloadDisplay.
        WidgetBroadcaster.getInstance(context)
                .sendRefreshDotBroadcast(0);
        WidgetBroadcaster.getInstance(context)
                .sendRefreshDotBroadcast(1);
        WidgetBroadcaster.getInstance(context)
                .sendRefreshDotBroadcast(5);
        WidgetBroadcaster.getInstance(context)
                .sendRefreshDotBroadcast(4);
        WidgetBroadcaster.getInstance(context)
                .sendRefreshDotBroadcast(3);
        WidgetBroadcaster.getInstance(context)
                .sendRefreshDotBroadcast(2);
    }

    public void refreshAndReset() {
        // The slot flags are set after updateIfNeeded, so its decision reads the state from before
        // this call.
        updateIfNeeded();
        RefreshPolicy.setTimeSlotFlags();
    }

    public WeatherActions clearAll() {
        // Returns this so the caller can chain another call.
        WidgetBroadcaster.getInstance(context).registerAll();
        WeatherCache.loadLocation();
        return this;
    }

    /** 刷新 UI 显示 */
    public void reloadDisplay() {
        WidgetBroadcaster.getInstance(context)
                .sendRefreshDotBroadcast(6);
    }

    public void forceUpdate() {
        WeatherUpdater.getInstance(context).updateWeather(true);
    }

    /** 刷新数据缓存 */
    public void refreshCache() {
        WidgetBroadcaster.getInstance(context).sendRefreshDataBroadcast();
    }

    /** 根据时间策略决定是否刷新天气 */
    public void updateIfNeeded() {
        // A fetched slot is served from the saved hourly data without an alert check. Otherwise
        // onResume goes through WeatherUpdater.loadFromCache, which may start network fetches.
        boolean isCurrentSlotFetched = RefreshPolicy.isCurrentSlotFetched();
        if (isCurrentSlotFetched) {
            WeatherUpdater.getInstance(context).updateWeather(false);
        } else {
            WeatherUpdater.getInstance(context).onResume();
        }
    }
}
