/*
 * Runs through MainThreadHandler after an IO failure and hands the exception to
 * HttpClient2.notifyFailure, which maps it to a NetworkException code before calling the request
 * callback.
 */
package com.weather.forecast;

import java.io.IOException;

public class FailureRunnable implements Runnable {
        public final HttpCallback httpCallback;
        public final IOException e;

        public FailureRunnable(HttpCallback httpCallback, IOException e) {
            this.httpCallback = httpCallback;
            this.e = e;
        }

        @Override
        public void run() {
            httpCallback.httpClient.notifyFailure(httpCallback.callback, e);
        }
    }
