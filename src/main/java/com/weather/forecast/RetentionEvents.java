package com.weather.forecast;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Convenience helpers for analytics events and user-retention (D1/D3/D7) tracking,
 * logged to {@link FirebaseAnalytics}.
 */
public class RetentionEvents {

    /**
     * Logs an event with a single string parameter via {@link FirebaseAnalytics}.
     *
     * @param eventName the event name to report
     * @param paramKey  the parameter key
     * @param paramVal  the parameter value
     */
    public static void logEventWithParam(String eventName, String paramKey, String paramVal) {
        Bundle bundle = new Bundle();
        bundle.putString(paramKey, paramVal);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(NewWeatherApp.getInstance());
        analytics.logEvent(eventName, bundle);
    }

    /**
     * Logs a parameter-less event via {@link FirebaseAnalytics}.
     *
     * @param eventName the event name to report
     */
    public static void logEvent(String eventName) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(NewWeatherApp.getInstance());
        analytics.logEvent(eventName, null);
    }

    /**
     * Emits the D1/D3/D7 retention events, at most once per stored date.
     */
    public static void trackRetention() {
        // Skip if the events were already emitted for today.
        if (PrefsStore.getInt("RETAINED_DATE", 0) == TimeUtils.dayOfMonthNow()) return;

        // The first-install timestamp anchors all retention calculations.
        long firstInstallTime = PrefsStore.getLong("FIRST_INSTALL_TIME", 0);
        // Nothing is tracked in the first two hours, and no date is stored then, so later calls
        // check again.
        if (!TimeUtils.isOlderThanTwoHours(firstInstallTime)) {
            return;
        }
        long days = TimeUtils.daysSince(firstInstallTime);
        // Earlier buckets also emit the later events: day 1 sends 1, 3 and 7; days 2–3 send 3 and
        // 7; days 4–7 send 7. Day 0 and days after 7 send nothing but still store the date.
        if (days == 0) {
            // nothing to track yet
        } else if (days <= 1) {
            logEvent("Retained_1");
            logEvent("Retained_3");
            logEvent("Retained_7");
        } else if (days <= 3) {
            logEvent("Retained_3");
            logEvent("Retained_7");
        } else if (days <= 7) {
            logEvent("Retained_7");
        }
        // Only the day of month (1–31) is stored, so a call on the 5th of a later month after one
        // on the 5th is also skipped.
        PrefsStore.putIntAsync("RETAINED_DATE", TimeUtils.dayOfMonthNow());
    }
}
