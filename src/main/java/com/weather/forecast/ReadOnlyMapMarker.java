package com.weather.forecast;

/**
 * Marks a map that must not be modified; CastHelper.castToMutableMap rejects such maps.
 */
public interface ReadOnlyMapMarker {
}
