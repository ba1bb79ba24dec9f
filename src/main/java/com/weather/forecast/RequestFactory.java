/*
 * Reports whether it is enabled and creates an event sink for a bus.
 */
package com.weather.forecast;

public interface RequestFactory {
	boolean isEnabled();
	EventSink newPoster(EventBus bus);
}
