/*
 * Pairs a WeatherLocation card with its CityWeatherInfo model, both fixed at construction, plus a
 * mutable expanded flag that callers change through setExpanded.
 */
package com.weather.forecast;

public class BoundCard {
    public final WeatherLocation card;
    public final CityWeatherInfo model;
    /**
     * Starts false until setExpanded is called.
     */
    public boolean expanded;

    public BoundCard(WeatherLocation card, CityWeatherInfo model) {
        this.card = card;
        this.model = model;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public CityWeatherInfo getModel() {
        return model;
    }

    public WeatherLocation getCard() {
        return card;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
