/*
 * Static helpers that read device identifiers through the application context from NewWeatherApp.
 * The Android ID falls back to a fresh random UUID. The unique device ID is a UUID persisted in
 * its own preferences file. The advertising ID is fetched on a background thread into a volatile
 * field that getAdvertisingId simply returns.
 */
package com.weather.forecast;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

public class DeviceIds {

    public static String getAndroidId() {
        String androidId = null;
        try {
            ContentResolver cr = NewWeatherApp.getContext().getContentResolver();
            androidId = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
            // A generated fallback is not stored, so it differs on every call.
            if (androidId == null) {
                androidId = UUID.randomUUID().toString();
            }
        } catch (Exception e) {
        }
        // Null when the lookup threw before anything was assigned.
        return androidId;
    }

    public static String getUniqueDeviceId() {
        final String zuid = "UNIQUE_DEVICE_ID";
        final String spName = "UNIQUE_DEVICE_ID_SP";
        SharedPreferences sp = NewWeatherApp.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        String id = sp.getString(zuid, null);
        if (id == null) {
            // Stored on first use, so the id stays the same across calls.
            id = UUID.randomUUID().toString();
            sp.edit().putString(zuid, id).apply();
        }
        return id;
    }

    public static String getSimOperator() {
        try {
            TelephonyManager manager = (TelephonyManager) NewWeatherApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, such as a missing telephony service, falls through to return null.
            String operator = manager.getSimOperator();
            return operator;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Volatile, so a value written by the loader thread is visible to callers on other threads.
     */
    public static volatile String advertisingId;

    //  异步读取
    public static void loadAdvertisingId() {
        // getAdvertisingIdInfo blocks and must not run on the main thread, hence the worker
        // thread.
        new Thread(() -> {
            try {
                AdvertisingIdClient.Info info
                        = AdvertisingIdClient.getAdvertisingIdInfo(NewWeatherApp.getContext());
                if (info != null) {
                    advertisingId = info.getId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static String getAdvertisingId() {
        // Null until loadAdvertisingId has finished, and stays null if the fetch failed.
        return advertisingId;
    }
}
