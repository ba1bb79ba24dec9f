/*
 * Accepts a WeatherPlaceFragment in its constructor but keeps nothing from it.
 */
package com.weather.forecast;

public class ConfigWrapper {
    public ConfigWrapper(WeatherPlaceFragment fragment) {
    }
}
