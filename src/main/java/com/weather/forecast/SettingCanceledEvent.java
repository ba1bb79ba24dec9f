package com.weather.forecast;

/** Posted when the settings dialog is cancelled. Carries no data. */
public class SettingCanceledEvent {
}
