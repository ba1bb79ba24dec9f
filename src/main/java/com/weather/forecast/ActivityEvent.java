package com.weather.forecast;

/**
 * One screen visit kept in AppEventDatabase until it is uploaded: the screen's class name and the
 * time it was shown (seconds), stored as create_time. startTime carries the row id once read back.
 */
public class ActivityEvent {
    public final String name;
    public final long duration;
    public long startTime;

    public ActivityEvent(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
