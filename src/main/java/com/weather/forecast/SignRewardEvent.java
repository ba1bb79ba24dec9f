package com.weather.forecast;

/** Posted when a check-in reward unlocks the radar. Carries no data. */
public class SignRewardEvent {
}
