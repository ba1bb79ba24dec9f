package com.weather.forecast;

/** Posted after a setting change so the weather pages refresh their cards. Carries no data. */
public class ResumeEvent {
}
