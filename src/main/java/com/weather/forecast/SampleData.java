package com.weather.forecast;

/**
 * The data part of a {@link Sample}.
 */
public interface SampleData {
}
