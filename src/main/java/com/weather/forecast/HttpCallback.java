/*
 * OkHttp callback for sendGet that turns each outcome into a Runnable posted to MainThreadHandler:
 * success with the body string, failure with the IOException, or error with the HTTP status.
 * OkHttp calls these methods on its own worker threads, so the RequestCallback itself runs through
 * MainThreadHandler.
 */
package com.weather.forecast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HttpCallback implements Callback {
    public final HttpClient2 httpClient;
    public final RequestCallback callback;

    public HttpCallback(HttpClient2 httpClient, RequestCallback callback) {
        this.httpClient = httpClient;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        MainThreadHandler.runOnMainThread(new FailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        if (response.isSuccessful()) {
            String body = null;
            try {
                // The body is read here, off the main thread. A read failure is reported like a
                // network failure, and the success path is skipped.
                body = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                MainThreadHandler.runOnMainThread(new FailureRunnable(this, e));
                return;
            }

            MainThreadHandler.runOnMainThread(new SuccessRunnable(this, body));
        } else {
            // Closes the body before handing the response on; ErrorRunnable reads only the status
            // code, which stays available.
            response.close();
            MainThreadHandler.runOnMainThread(new ErrorRunnable(this, response));
        }
    }
}
