package com.weather.forecast;

/**
 * A {@link ValueWriter} whose context is a {@link JsonWriteContext}.
 *
 * @param <T> the type of value to write.
 */
public interface JsonValueWriter<T> extends ValueWriter<T, JsonWriteContext> {}
