/*
 * Holds one WeatherListener in a static field and forwards error, start and progress reports to
 * it. Reports are dropped while no listener is set, and passing null to setListener stops
 * delivery.
 */
package com.weather.forecast;

public class ReporterHolder {
    public static WeatherListener callback;

    public static void setListener(WeatherListener listener) {
        callback = listener;
    }

    public static void reportError(int errorCode, Throwable throwable) {
        if (callback != null) {
            callback.onError(errorCode, throwable);
        }
    }

    public static void reportStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    public static void reportProgress(long progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }
}
