package com.weather.forecast;

/** Checks a config value before it is stored. */
public class JsonValidator {
    /** A value that is empty or only whitespace is invalid. */
    public static boolean isInvalid(String value) {
        return value.trim().isEmpty();
    }
}
