/*
 * Mutable holder for one location's weather: a name, the current, minimum and maximum
 * temperatures, a code and text, an average value and a list of HourlyItem forecasts, plus a
 * loaded flag and an update timestamp. The constructor stamps the creation time, fills the
 * temperatures with the 1000.0 placeholder and sets the text to "NaN", so a fresh object can be
 * told apart from filled-in data.
 */
package com.weather.forecast;

import java.util.List;

public class WeatherData {
    /**
     * Read through getAverageTemp and written through setAverage15.
     */
    public double average15;
    public List<HourlyItem> dailyForecasts;
    /**
     * Not derived from the other fields; it changes only through setLoaded.
     */
    public boolean loaded;
    public String name;
    public long updateTime;
    public double temperature;
    public double temperatureMax;
    public double temperatureMin;
    /**
     * Defaults to 0 because the constructor leaves it unset.
     */
    public int weatherCode;
    public String weatherText;

    public WeatherData() {
        // Milliseconds since the epoch at construction; setUpdateTime overwrites it when the data
        // belongs to another moment.
        this.updateTime = System.currentTimeMillis();
        this.temperature = 1000.0;
        this.weatherText = "NaN";
        this.temperatureMin = 1000.0;
        this.temperatureMax = 1000.0;
    }

    public double getAverageTemp() {
        return this.average15;
    }

    public String getName() {
        return this.name;
    }

    public int getWeatherCode() {
        return this.weatherCode;
    }

    public List<HourlyItem> getDailyForecasts() {
        return this.dailyForecasts;
    }

    public double getTemperature() {
        return this.temperature;
    }

    public double getTemperatureMax() {
        return this.temperatureMax;
    }

    public double getTemperatureMin() {
        return this.temperatureMin;
    }

    public void setAverage15(final double average15) {
        this.average15 = average15;
    }

    public void setDailyForecasts(final List<HourlyItem> dailyForecasts) {
        this.dailyForecasts = dailyForecasts;
    }

    public void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setTemperature(final double temperature) {
        this.temperature = temperature;
    }

    public void setTemperatureMax(final double temperatureMax) {
        this.temperatureMax = temperatureMax;
    }

    public void setTemperatureMin(final double temperatureMin) {
        this.temperatureMin = temperatureMin;
    }

    public void setWeatherCode(final int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }
}
