package com.weather.forecast;

/** Registers a local delegated property's reference; the plain factory keeps it as it is. */
public class PropertyRegistry {
    public static PropertyHandle register(PropertyHandle reference) {
        return reference;
    }
}
