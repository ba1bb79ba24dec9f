package com.weather.forecast;

/** Posted when the widget promotion is closed or a widget's options change. Carries no data. */
public class WidgetCloseEvent {
}
