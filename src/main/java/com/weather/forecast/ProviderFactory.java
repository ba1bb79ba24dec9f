package com.weather.forecast;

/**
 * Marker interface for providers.
 */
public interface ProviderFactory<T> extends ValueProvider<T> {
}
