package com.weather.forecast;

/**
 * The app's background worker that MainActivity's exit cancels. Nothing queues work on it, so
 * cancelAll has nothing to stop; HttpClient and MainThreadHandler cancel the app's running work.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void cancelAll() {
    }
}
