/*
 * Serializable city entry holding a location, its current conditions and two flags, mapped to and
 * from JSON by fastjson through the JSONField names. A new instance starts with placeholder values
 * (temperature 1000.0, weather "NaN", coordinates -1.0) that callers can test for before real data
 * is set. Identity rests solely on locationKey: equals and hashCode both use it, so collections
 * treat two entries with the same key as the same city whatever their other fields hold.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CityWeatherInfo implements Serializable {
    @JSONField(name = "cityName")
    public String cityName;
    /**
     * The JSON key is the capitalised "CountryId", unlike the other keys; changing it changes the
     * stored and parsed format.
     */
    @JSONField(name = "CountryId")
    public String countryId;
    /**
     * The JSON key isDayTime binds to the field dayTime, which the getter isDayTime reads.
     */
    @JSONField(name = "isDayTime")
    public boolean dayTime;
    @JSONField(name = "iconId")
    public int iconId;
    @JSONField(name = "latitude")
    public double latitude;
    @JSONField(name = "locationKey")
    public String locationKey;
    @JSONField(name = "longitude")
    public double longitude;
    @JSONField(name = "main")
    public boolean main;
    @JSONField(name = "temperature")
    public double temperature;
    /**
     * The JSON key valueOf24 binds to value24, so serialized data keeps that key even though the
     * field name differs.
     */
    @JSONField(name = "valueOf24")
    public double value24;
    @JSONField(name = "weather")
    public String weather;

    /**
     * Fields not set here keep Java defaults: null for cityName, countryId and locationKey, false
     * for the flags, 0 for iconId and 0.0 for value24.
     */
    public CityWeatherInfo() {
        this.temperature = 1000.0;
        this.weather = "NaN";
        this.longitude = -1.0;
        this.latitude = -1.0;
    }

    public boolean equals(final Object o) {
        return ((CityWeatherInfo) o).locationKey.equals(this.locationKey);
    }

    /**
     * A null key hashes to 0, which stays consistent with equals comparing only locationKey.
     */
    public int hashCode() {
        return this.locationKey == null ? 0 : this.locationKey.hashCode();
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getCountryId() {
        return this.countryId;
    }

    public int getIconId() {
        return this.iconId;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public String getLocationKey() {
        return this.locationKey;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double getTemperature() {
        return this.temperature;
    }

    public double getValue24() {
        return this.value24;
    }

    public String getWeather() {
        return this.weather;
    }

    public boolean isDayTime() {
        return this.dayTime;
    }

    public boolean isMain() {
        return this.main;
    }

    public void setAlias(final String s) {
    }

    public void setCityName(final String cityName) {
        this.cityName = cityName;
    }

    public void setCountryId(final String countryId) {
        this.countryId = countryId;
    }

    public void setDayTime(final boolean dayTime) {
        this.dayTime = dayTime;
    }

    public void setIconId(final int iconId) {
        this.iconId = iconId;
    }

    public void setLatitude(final double latitude) {
        this.latitude = latitude;
    }

    public void setLocationKey(final String locationKey) {
        this.locationKey = locationKey;
    }

    public void setLongitude(final double longitude) {
        this.longitude = longitude;
    }

    public void setMain(final boolean main) {
        this.main = main;
    }

    public void setSummary(final String s) {
    }

    public void setTemperature(final double temperature) {
        this.temperature = temperature;
    }

    public void setValue24(final double value24) {
        this.value24 = value24;
    }

    public void setWeather(final String weather) {
        this.weather = weather;
    }
}
