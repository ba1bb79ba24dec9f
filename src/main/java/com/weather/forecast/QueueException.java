package com.weather.forecast;

/** Thrown when a poster cannot hand its drain work to its looper. */
public class QueueException extends RuntimeException {
    public QueueException(String message) {
        super(message);
    }
}
