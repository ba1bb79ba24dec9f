package com.weather.forecast;

/**
 * The payload part of a {@link Sample}.
 */
public interface SamplePayload {
}
