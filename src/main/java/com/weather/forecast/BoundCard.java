package com.weather.forecast;

/**
 * Pairs a card with its city model. Only expanded can change, and it starts as false.
 */
public class BoundCard {
    public final CurrentWeather card;
    public final CityWeatherInfo model;
    public boolean expanded;

    public BoundCard(CurrentWeather card, CityWeatherInfo model) {
        this.card = card;
        this.model = model;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public CityWeatherInfo getModel() {
        return model;
    }

    public CurrentWeather getCard() {
        return card;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
