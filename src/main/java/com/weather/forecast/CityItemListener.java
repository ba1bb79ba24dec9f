package com.weather.forecast;

/**
 * What a city page tells the main screen while it is the visible page: its place, its background
 * colour and its current weather.
 */
public interface CityItemListener {
    void onPlaceLoaded(CityWeatherInfo place);

    void onCurrentWeatherUpdated(CurrentConditions weather);

    void onBackgroundColorChanged(int color);

    void onPageShown(int color, CurrentConditions weather, CityWeatherInfo place);
}
