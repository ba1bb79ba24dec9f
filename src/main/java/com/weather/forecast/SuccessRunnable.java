/*
 * Carries the body string that HttpCallback read off the main thread; posted through
 * MainThreadHandler, it passes the body to the request callback's onSuccess.
 */
package com.weather.forecast;

public class SuccessRunnable implements Runnable {
    public final HttpCallback httpCallback;
    public final String body;

    public SuccessRunnable(HttpCallback httpCallback, String body) {
        this.httpCallback = httpCallback;
        this.body = body;
    }

    @Override
    public void run() {
        httpCallback.callback.onSuccess(body);
    }
}
