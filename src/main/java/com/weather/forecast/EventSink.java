package com.weather.forecast;

/**
 * Accepts events for a request and queues them for dispatch.
 */
public interface EventSink {
    /**add event to a queue then run the drainer*/
    void enqueue(Request2 request2, Object event);
}
