package com.weather.forecast;

/** Result of an HttpClient2 request: the reply body, or the failure with its code. */
public interface RequestCallback {
    void onSuccess(String body);

    void onFailure(NetworkException e);
}
