package com.weather.forecast;

/**
 * The response code and debug message of a billing request, as SkuDetailsListener receives them.
 */
public class BillingResultInfo {
    private final int responseCode;
    private final String debugMessage;

    public BillingResultInfo(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
