package com.weather.forecast;

/** What the reflection factory gives back for a property reference. */
public interface CallableHandle {
}
