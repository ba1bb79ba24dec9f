package com.weather.forecast;

/** Builds the "data" header the weather service checks: a token from the current time. */
public class RequestHeaders {
    public static volatile RequestHeaders instance;

    public static RequestHeaders getInstance() {
        if (instance == null) {
            synchronized (RequestHeaders.class) {
                if (instance == null) instance = new RequestHeaders();
            }
        }
        return instance;
    }

    /** The token of the current minute, "<minute>_<token>", so the service can recompute it. */
    public String getDataHeader() {
        long minute = System.currentTimeMillis() / 60000L;
        return minute + "_" + Crypto.getInstance().makeToken(minute);
    }
}
