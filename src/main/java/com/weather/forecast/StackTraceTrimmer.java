package com.weather.forecast;

/**
 * Shortens a stack trace; the result may be the same array when nothing needs cutting.
 */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
