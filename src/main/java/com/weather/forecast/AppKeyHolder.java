package com.weather.forecast;

/** Holds the app key that DeviceInfo.init is given. */
public class AppKeyHolder {
    public static final AppKeyHolder instance = new AppKeyHolder();

    public volatile String key;

    public static AppKeyHolder getInstance() {
        return instance;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
