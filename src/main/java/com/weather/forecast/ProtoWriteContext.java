package com.weather.forecast;

/**
 * The context a {@link ProtoValueWriter} writes into.
 */
public interface ProtoWriteContext {
}
