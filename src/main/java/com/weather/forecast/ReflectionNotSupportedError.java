package com.weather.forecast;

/** Thrown when a reference has no reflected form other than itself. */
public class ReflectionNotSupportedError extends Error {
    public ReflectionNotSupportedError() {
        super("Reflection is not available for this reference");
    }
}
