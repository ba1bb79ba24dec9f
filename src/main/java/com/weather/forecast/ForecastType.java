package com.weather.forecast;

import com.weather.forecast.campweather.R;

/**
 * The cards of a city's weather page, in their default order. id is the number the remote config
 * lists the cards by (ForecastConfig.getTypeIds); code is the card's layout, -1 while a card has
 * none (LocaleUtils.getCodeFromValue, WeatherPlaceFragment.inflateCards skips it).
 */
public enum ForecastType {
    HOURLY_FORECAST(1, -1),
    DAILY_FORECAST(2, -1),
    DETAILS(3, -1),
    RADAR(4, R.layout.card_radar),
    HURRICANE_TRACKER(5, R.layout.card_storms),
    SUN_VIEW(6, -1),
    INDICES(7, -1),
    HOROSCOPE(8, R.layout.card_horoscope),
    APP_WIDGET(9, -1);

    private final int id;
    private final int code;

    ForecastType(int id, int code) {
        this.id = id;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }
}
