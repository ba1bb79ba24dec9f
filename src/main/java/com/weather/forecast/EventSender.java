package com.weather.forecast;

/**
 * Sends events to a transport backend.
 */
public interface EventSender {
  /** Schedules sending of an event and reports the outcome to the callback. */
  void send(SendRequest request, EventPayload encodedEvent, Callback2 callback);
}
