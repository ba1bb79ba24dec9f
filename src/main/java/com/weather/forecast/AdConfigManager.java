/*
 * Static store for ad configuration. init saves the context, loads a local config through
 * AdConfigParser, indexes its ads into adCache and then requests a fresh config over HTTP.
 * fetchConfig does nothing when offline, when disabled, or when called within one second of the
 * previous attempt. On success the parsed config replaces the current one, its ads are merged into
 * adCache and lastSuccessTime is set, which refreshIfStale checks against a two-hour window. init
 * must run first because isNetworkAvailable reads appContext.
 */
package com.weather.forecast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigManager {

    /**
     * Holds the latest config; a successful fetch replaces it even when parsing yields null.
     */
    public static AdConfig2 config;

    public static Context appContext;

    /**
     * Time of the last request attempt; fetchConfig compares it with the current time to drop
     * calls closer than 1000 ms.
     */
    public static long lastRequestTime;

    public static boolean enabled = true;

    public static long lastSuccessTime;

    //所有广告数据存这的Map
    public static Map<String, ForecastModel> adCache = new ConcurrentHashMap<>();

    public static AdConfig2 getConfig() {
        return config;
    }

    public static void init(Context context) {

        appContext = context;

        //读取本地配置
        config = AdConfigParser.loadConfig();

        //本地配置放到Map里
        cacheConfig(config);

        //拉取广告配置文件
        fetchConfig();
    }

    /**
     * Looks up String.valueOf(id), so it finds a model only if that model's title is the same
     * decimal text, e.g. id 5 matches title "5".
     */
    public static ForecastModel getAdById(int id) {
        return adCache.get(String.valueOf(id));
    }

    public static AdConfig2 setConfig(AdConfig2 config) {
        AdConfigManager.config = config;
        return config;
    }

    public static void setEnabled(boolean enabled) {
        AdConfigManager.enabled = enabled;
    }

    /**
     * This method only adds entries: ads missing from a newer config stay cached, and a later ad
     * with the same title overwrites the earlier one. A null or empty config adds nothing.
     */
    public static synchronized void cacheConfig(AdConfig2 config) {
        if (config != null && !config.isEmpty()) {
            for (int i = 0; i < config.getAds().size(); i++) {
                // Each ad is cast to ForecastModel, so an element of another type throws
                // ClassCastException.
                ForecastModel model = (ForecastModel) config.getAds().get(i);
                adCache.put(model.getTitle(), model);
            }
        }
    }

    public static void applyConfig(AdConfig2 config) {
        cacheConfig(config);
    }

    public static long setLastSuccessTime(long lastSuccessTime) {
        AdConfigManager.lastSuccessTime = lastSuccessTime;
        return lastSuccessTime;
    }

    /**
     * Refetches when forced or when more than 2 * 3600 * 1000 = 7,200,000 ms have passed since the
     * last success. While lastSuccessTime is still 0 the difference is the whole epoch time, so
     * the first unforced call passes this check.
     */
    public static void refreshIfStale(boolean force) {

        //强制刷新或距上次成功超过两小时时重新拉取
        if (force || System.currentTimeMillis() - lastSuccessTime > 2 * 3600 * 1000) {
            fetchConfig();
        }
    }

    public static void fetchConfig() {

        if (!isNetworkAvailable()) {
            return;
        }

        if (!enabled) {
            return;
        }

        long now = System.currentTimeMillis();
        // Calls closer than 1000 ms to the last attempt are dropped, e.g. a second call 400 ms
        // later returns here.
        if (now - lastRequestTime < 1000) {

            return;
        }

        lastRequestTime = System.currentTimeMillis();


        Map<String, String> header = null;

        Map<String, String> body = new HashMap<>();
        body.put("a_id", DeviceInfo.getAppId());
        body.put("t_stamp", String.valueOf(System.currentTimeMillis())); //时间戳


        // Taken before the request so onSuccess can report the round-trip time.
        final long startTime = System.currentTimeMillis();

        HttpClient2.getInstance().sendGet(HostConfig.secondaryHost, header, body, new RequestCallback() {
            @Override
            public void onSuccess(String result) {

                AdConfig2 config = AdConfigParser.fetchConfig(result);
                // setConfig stores the result even when it is null; only a non-null config is
                // merged into adCache.
                config = setConfig(config);

                if (config != null) {
                    applyConfig(config);
                }

                // This is set even when parsing failed, so a null result still pushes the next
                // stale refresh two hours out.
                setLastSuccessTime(System.currentTimeMillis());

                //上报距离开始的时间
                long time = System.currentTimeMillis() - startTime;
                ReporterHolder.reportProgress(time);

            }

            @Override
            public void onFailure(NetworkException errorResponse) {

                errorResponse.printStackTrace();

                //上报错误回调
                ReporterHolder.reportError(errorResponse.getCode(), errorResponse.getCause());

            }
        });

    }

    public static boolean isNetworkAvailable() {
        // Needs appContext from init; before init this call throws NullPointerException.
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
    }


}
