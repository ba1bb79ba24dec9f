package com.weather.forecast;

/**
 * 错误回调
 */
public interface ErrorCallback {
    /**
     *
     * @param msg  描述错误的Message
     */
    void onError(String msg);
}
