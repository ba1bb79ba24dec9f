package com.weather.forecast;

/** Posted when an interstitial ad is closed. Carries no data. */
public class AdClosedEvent {
}
