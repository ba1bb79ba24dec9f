/*
 * Callbacks reporting a task's start, progress status and errors.
 */
package com.weather.forecast;

public interface WeatherListener {
    void onStart();

    void onProgress(long status);

    void onError(int code, Throwable throwable);
}
