/*
 * Callbacks for one ad load: its start, a failure with code and cause, and progress carrying an
 * id.
 */
package com.weather.forecast;

public interface AdLoadCallback {
    void onStart();
    void onFailure(int code,Throwable throwable);
    void onProgress(long id);
}
