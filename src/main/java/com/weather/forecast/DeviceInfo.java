/*
 * Gathers device and app facts into static fields so that later getters, such as those read when
 * request parameters are built, return cached values instead of querying the system again. init
 * stores the app id and key, hands the key to AppKeyHolder, and fills version, screen, SIM
 * operator and language synchronously. It then records the time zone offset and fetches the
 * advertising id on a separate thread, so getGaid can return null until that fetch finishes. Each
 * lookup catches its own exceptions, so one failure leaves only that field unset and init carries
 * on. The Android id is loaded lazily on first request.
 */
package com.weather.forecast;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {

    public static String appId;
    public static String versionName;
    public static int versionCode;
    public static String screenResolution;
    public static String gaid;
    public static String androidId;
    public static String simOperator;
    public static int timeZoneOffset;
    public static String language;
    public static String appKey;

    /**
     * Must run before the getters are used, and NewWeatherApp.getContext() must already return a
     * context because every init step reads it.
     */
    public static void init(String appId, String key) {
        DeviceInfo.appId = appId;
        DeviceInfo.appKey = key;
        AppKeyHolder.getInstance().setKey(appKey);
        initVersion();
        initScreenResolution();
        initSimOperator();
        initLanguage();

        // Offset from UTC in milliseconds at the current instant, so daylight saving is included
        // when active; for example, UTC+8 gives 28800000.
        timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        // getAdvertisingIdInfo blocks and may not be called on the main thread, so it runs here
        // and stores its result later through setGaid.
        new Thread() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info adInfo =
                            AdvertisingIdClient.getAdvertisingIdInfo(NewWeatherApp.getContext());
                    if (adInfo != null) {
                        setGaid(adInfo.getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static void initVersion() {
        PackageInfo packageInfo = null;
        try {
            packageInfo =
                    NewWeatherApp.getContext().getPackageManager().getPackageInfo(NewWeatherApp.getContext().getPackageName(),
                            0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } else {
            // Fallback used when the package lookup fails, so versionName is never null after
            // initVersion.
            versionName = "1.0";
            versionCode = 1;
        }
    }

    public static void initScreenResolution() {
        try {
            WindowManager wm = (WindowManager) NewWeatherApp.getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            // Width and height in pixels joined by an asterisk, for example 1080*2340.
            screenResolution = metrics.widthPixels + "*" + metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getScreenResolution() {
        return screenResolution;
    }

    public static void setGaid(String gaid) {
        DeviceInfo.gaid = gaid;
    }

    public static String getGaid() {
        return gaid;
    }

    public static String getAndroidId() {
        // The value is cached after the first non-empty lookup; an empty or failed result is tried
        // again on the next call.
        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.System.getString(NewWeatherApp.getContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return androidId;
    }

    public static void initSimOperator() {
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) NewWeatherApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = telephonyManager.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getSimOperator3() {
        return simOperator;
    }

    public static int getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Not cached here; each call delegates to DeviceIds.
     */
    public static String getUid() {
        return DeviceIds.getUniqueDeviceId();
    }

    public static void initLanguage() {
        try {
            Locale locale = NewWeatherApp.getContext().getResources().getConfiguration().locale;
            String countryCode = locale.getCountry();
            String languageCode = locale.getLanguage();
            // Language and country are joined by a dash, for example en-US; a locale without a
            // country gives a trailing dash, such as en-.
            language = languageCode + "-" + countryCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLanguage() {
        return language;
    }
}
