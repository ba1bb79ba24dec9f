package com.appsflyer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer attribution SDK (not served by Maven Central): only the members the
 * app's start calls. No attribution service is reachable here, so the conversion data of this
 * install is what a test gives; start hands it to the listener, or reports that there is none.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** The conversion data the attribution service holds for this install; none unless a test gives it. */
    public static volatile Map<String, String> conversionData;

    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /** Keeps the listener that start reports to. */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    /** Starts attribution: the listener gets this install's conversion data, or a failure without it. */
    public void start(Context context) {
        Map<String, String> data = conversionData;
        if (listener == null) {
            return;
        }
        if (data != null) {
            listener.onConversionDataSuccess(new HashMap<>(data));
        } else {
            listener.onConversionDataFail("no conversion data");
        }
    }
}
