package com.weather.forecast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background worker. cancelAll stops what is running and drops what is queued; the
 * next use starts a fresh worker.
 */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private ExecutorService executor;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void cancelAll() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
