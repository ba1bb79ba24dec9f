/*
 * Counts shows and clicks per key in memory, through one lazily created instance. Every read and
 * write first calls rollDay, which empties both maps once the day number changes. Counts therefore
 * restart at zero each day and are lost when the process ends.
 */
package com.weather.forecast;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts shows and clicks per code position for the current day, so AdLoader2 can respect a
 * position's max_show and max_click limits.
 */
public class AdTracker {
    public static AdTracker instance;

    public final Map<String, Integer> shows = new HashMap<>();
    public final Map<String, Integer> clicks = new HashMap<>();
    public long day = today();

    public static synchronized AdTracker getInstance() {
        if (instance == null) {
            instance = new AdTracker();
        }
        return instance;
    }

    private static long today() {
        // Whole days since the epoch, so a new day begins at midnight UTC, not at local midnight.
        return System.currentTimeMillis() / 86400000L;
    }

    private void rollDay() {
        if (day != today()) {
            day = today();
            shows.clear();
            clicks.clear();
        }
    }

    public synchronized void trackShow(String key) {
        rollDay();
        // getShowCount gives 0 for an unseen key, so the first show stores 1.
        shows.put(key, getShowCount(key) + 1);
    }

    public synchronized void trackClick(String key) {
        rollDay();
        clicks.put(key, getClickCount(key) + 1);
    }

    public synchronized int getShowCount(String key) {
        rollDay();
        Integer n = shows.get(key);
        return n == null ? 0 : n;
    }

    public synchronized int getClickCount(String key) {
        rollDay();
        Integer n = clicks.get(key);
        return n == null ? 0 : n;
    }
}
