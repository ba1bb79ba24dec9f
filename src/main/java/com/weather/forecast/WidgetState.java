/*
 * Holds one city's widget display values. The source CityWeatherInfo and an index are fixed at
 * construction. Min and max temperature, a precipitation flag and an icon code are filled in
 * afterwards through setters. Unset ints read as 0 and the flag reads as false.
 */
package com.weather.forecast;

public class WidgetState {
    public final int index;
    public final CityWeatherInfo source;
    public int minTemp;
    public int maxTemp;
    /**
     * Written by setPrecipitation and read by hasPrecipitationFlag.
     */
    public boolean hasPrecipitation;
    public int iconCode;


    public WidgetState(CityWeatherInfo source, int index) {
        this.source = source;
        this.index = index;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public CityWeatherInfo getSource() {
        return source;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getIndex() {
        return index;
    }

    public void setPrecipitation(boolean hasPrecipitation) {
        this.hasPrecipitation = hasPrecipitation;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public boolean hasPrecipitationFlag() {
        return hasPrecipitation;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setIconCode(int iconCode) {
        this.iconCode = iconCode;
    }

    public int getIconCode() {
        return iconCode;
    }
}
