package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer conversion listener, beside the AppsFlyerLib stand-in (the SDK would
 * ask AppsFlyer's servers): the callbacks AppsFlyerListener implements.
 */
public interface AppsFlyerConversionListener {
    /** Conversion data arrived. */
    void onConversionDataSuccess(Map<String, String> conversionData);

    /** App-open attribution data arrived. */
    void onAppOpenAttribution(Map<String, String> attributionData);

    /** Conversion data failed. */
    void onConversionDataFail(String errorMessage);

    /** Attribution data failed. */
    void onAttributionFailure(String errorMessage);
}
