package com.weather.forecast;

/**
 * One screen visit kept in AppEventDatabase until it is uploaded: the screen's class name and the
 * time it was shown (seconds), stored as create_time. startTime carries the row id once read back.
 */
public class ActivityEvent extends TimedItem {

    public ActivityEvent(String name, long duration) {
        super(name, duration);
    }
}
