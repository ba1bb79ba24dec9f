package com.weather.forecast;

/**
 * The context a {@link JsonValueWriter} writes into.
 */
public interface JsonWriteContext {
}
