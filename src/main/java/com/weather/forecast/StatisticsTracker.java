/*
 * Wraps an AppEventsLogger in a lazily created shared instance; the first context passed to
 * getInstance builds it, and later contexts are ignored. logEventConditional sends one of two
 * event names, depending on whether total usage time is under a day.
 */
package com.weather.forecast;

import android.content.Context;
import android.os.Bundle;

public class StatisticsTracker {

    public static StatisticsTracker instance;
    public com.facebook.appevents.AppEventsLogger logger;

    public StatisticsTracker(Context context) {
        logger = com.facebook.appevents.AppEventsLogger.newLogger(context);
    }

    public static StatisticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsTracker(context);
        }
        return instance;
    }

    public void logEvent(String eventName) {
        logger.logEvent(eventName);
    }

    public void logEventWithParam(String eventName, String paramName, String paramValue) {
        Bundle params = new Bundle();
        params.putString(paramName, paramValue);
        logger.logEvent(eventName, params);
    }

    /**
     * Calling this also advances the stored usage clock through updateUseTime.
     */
    public void logEventConditional(String safeEvent, String alterEvent) {
        if (LocaleUtils.isUsageUnderDay()) {
            logEvent(safeEvent);
        } else {
            logEvent(alterEvent);
        }
    }
}
