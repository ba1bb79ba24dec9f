package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook app-events logger that StatisticsTracker calls; the SDK would send the
 * events to Facebook's servers. It sends nothing: it records each logged event, with its
 * parameters, in memory.
 */
public class AppEventsLogger {
    private static AppEventsLogger logger;
    private final List<String> events = new ArrayList<>();
    private final List<Bundle> params = new ArrayList<>();

    public static synchronized AppEventsLogger newLogger(Context context) {
        if (logger == null) {
            logger = new AppEventsLogger();
        }
        return logger;
    }

    public synchronized void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public synchronized void logEvent(String eventName, Bundle parameters) {
        events.add(eventName);
        params.add(parameters);
    }

    /** The names of the events logged so far, oldest first. */
    public synchronized List<String> loggedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
