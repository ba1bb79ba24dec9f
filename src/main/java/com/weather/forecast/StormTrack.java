/*
 * Groups a labelled list of StormForecast points with a double priority that drives its natural
 * ordering. It implements Serializable and its element type does too, so a whole track can go
 * through Java serialization as long as the list implementation allows it.
 */
package com.weather.forecast;

import java.io.Serializable;
import java.util.List;

public class StormTrack implements Serializable, Comparable<StormTrack> {
    public List<StormForecast> forecasts;
    public String label;
    public double priority;

    public String getLabel() {
        return this.label;
    }

    public double getPriority() {
        return this.priority;
    }

    public void setPriority(double priority) {
        this.priority = priority;
    }

    // The difference is truncated to int, so priorities less than 1 apart compare as equal.
    @Override
    public int compareTo(StormTrack stormTrack) {
        // Example: priorities 5.0 and 3.5 give 1 and, reversed, -1, so a sort by natural order
        // puts the lower priority first.
        return (int) (this.priority - stormTrack.priority);
    }

    public void setForecasts(List<StormForecast> forecasts) {
        this.forecasts = forecasts;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<StormForecast> getForecasts() {
        return this.forecasts;
    }
}
