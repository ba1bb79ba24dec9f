package com.weather.forecast;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Writes a value into a context object.
 *
 * @param <TValue>   the type of value to write.
 * @param <TContext> the type of the context written into.
 * @see ProtoValueWriter
 * @see JsonValueWriter
 */
public interface ValueWriter<TValue, TContext> {
    /**
     * Both arguments must be non-null. Failures while writing surface as IOException.
     */
    void write(@NonNull TValue value, @NonNull TContext context) throws IOException;
}
