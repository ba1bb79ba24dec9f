package com.weather.forecast;

/**
 * A {@link ValueWriter} whose context is a {@link ProtoWriteContext}.
 *
 * @param <T> the type of value to write.
 */
public interface ProtoValueWriter<T> extends ValueWriter<T, ProtoWriteContext> {}
