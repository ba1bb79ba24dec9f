package com.weather.forecast;

/** Posted when the welcome dialog is dismissed. Carries no data. */
public class WelcomeDismissedEvent {
}
