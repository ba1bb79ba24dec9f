package com.weather.forecast;

/**
 * One weather alert of a city, as the alert banner shows it: title, icon and the timestamp that
 * serves as its id.
 */
public class ForecastItem {
    public String title;
    public String imageUrl;
    public long timestamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
