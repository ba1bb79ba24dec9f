package com.weather.forecast;

/** Posted when a setting change starts a reload; the settings screen shows its loading overlay. Carries no data. */
public class LoadEvent {
}
