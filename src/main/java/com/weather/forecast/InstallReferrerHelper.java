/*
 * Reads the Play Install Referrer and stores a campaign value taken from it. init saves the
 * context and opens a referrer client connection. When setup succeeds, the referrer string is
 * fetched, and applyReferrer saves the value keyed by the app id as the campaign if none is stored
 * yet, then reports the raw referrer. A service disconnect queues a message on retryHandler for
 * one minute later, which reconnects only while retryCount is below 10. Any finished setup cancels
 * a queued retry.
 */
package com.weather.forecast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * 安装来源统计辅助类 // Install source statistics helper class
 */
public class InstallReferrerHelper {
    @SuppressLint("HandlerLeak")
    public static Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getRetryCount() < 10) {
                retryConnection();
                incrementRetryCount();
            }

        }
    };
    public static int retryCount = 0;
    public static Context appContext;

    /**
     * 应用安装来源
     */
    public static void applyReferrer(String referrerUrl) {
        // An empty or null referrer leaves the campaign unset and reports nothing.
        if (TextUtils.isEmpty(referrerUrl)) {
            return;
        }

        // A campaign that is already saved is kept, and later referrers are neither parsed nor
        // reported.
        if (!TextUtils.isEmpty(AppSettings.getInstance().getCampaign())) {
            return;
        }
        String appId = DeviceInfo.getAppId();

        // The whole referrer is lowercased before parsing, so appId is matched against lowercased
        // keys. The reported string stays unmodified.
        Map<String, String> params = parseParams(referrerUrl.toLowerCase());

        if (params.containsKey(appId)) {
            String campaign = params.get(appId);

            AppSettings.getInstance().setCampaign(campaign);

        }

        ReferrerTracker.getInstance().reportReferrer(referrerUrl);
    }

    /**
     * 获取安装来源 referrer 字符串
     */
    public static String getInstallReferrer(InstallReferrerClient referrerClient) throws RemoteException {

        // RemoteException from the client propagates to the caller, which catches it in the setup
        // callback.
        ReferrerDetails response = referrerClient.getInstallReferrer();
        // 如果没有安装来源，则返回null // If the installation source is not available, return null
        if (response == null) {
            return null;
        } else {
            return response.getInstallReferrer();
        }
    }

    public static int incrementRetryCount() {
        // Post-increment, so this returns the count before it was raised.
        return retryCount++;

    }

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * Turns "x?k=v&utm=a" into {k=v, utm=a}. Text up to the first '?' is dropped, and only pieces
     * that split into exactly two parts on '=' are kept, so "flag", "a=" and "a=b=c" are skipped.
     * A repeated key keeps its last value.
     */
    public static Map<String, String> parseParams(String query) {
        Map<String, String> map = new HashMap<String, String>();
        if (query.contains("?")) {
            query = query.substring(query.indexOf("?") + 1);
        }

        String[] params = query.split("&");
        if (params.length > 0) {
            for (String param : params) {
                String[] kv = param.split("=");
                if (kv.length == 2) {

                    map.put(kv[0].toLowerCase(), kv[1].toLowerCase());

                }

            }
        }

        return map;
    }

    public static void retryConnection() {
        startReferrerConnection();
    }

    public static void startReferrerConnection() {
        try {
            // appContext must already be set by init. Any exception while building or connecting
            // is swallowed and schedules no retry.
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(appContext).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int statusCode) {
                    // A pending retry is cancelled as soon as setup reports back, whatever the
                    // status.
                    InstallReferrerHelper.retryHandler.removeMessages(0);
                    // 0: 连接成功
                    if (statusCode == 0) {
                        try {

                            applyReferrer(getInstallReferrer(referrerClient));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    // Retries one minute later. The handler applies the ten-attempt limit.
                    InstallReferrerHelper.retryHandler.sendEmptyMessageDelayed(0, 60000);
                }
            });
        } catch (Exception e) {

        }

    }

    public static void init(Context context) {
        appContext = context;
        startReferrerConnection();
    }
}
