package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer conversion listener (not served by Maven Central under these
 * member names): the callbacks AppsFlyerListener implements, in the form it calls them.
 */
public interface AppsFlyerConversionListener {
    /** Conversion data arrived. */
    void k(Map<String, String> conversionData);

    /** App-open attribution data arrived. */
    void e(Map<String, String> attributionData);

    /** Conversion data failed. */
    void u(String errorMessage);

    /** Attribution data failed. */
    void d(String errorMessage);
}
