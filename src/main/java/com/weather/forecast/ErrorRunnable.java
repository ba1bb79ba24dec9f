/*
 * Delivers a non-2xx HTTP result to the request callback as a NetworkException carrying the status
 * code. Only the code is read, so the already closed body is never touched.
 */
package com.weather.forecast;

import okhttp3.Response;

public class ErrorRunnable implements Runnable {
        public final HttpCallback httpCallback;
        public final Response response;

        public ErrorRunnable(HttpCallback httpCallback, Response response) {
            this.httpCallback = httpCallback;
            this.response = response;
        }

        @Override
        public void run() {
            httpCallback.callback.onFailure(new NetworkException(response.code()));
        }
    }
