package com.weather.forecast;

/**
 * Remembers which full-screen ad was put over the app last, and when.
 */
public class OverlayPopper {
    public static OverlayPopper instance;

    public String overlayKey;
    public long shownAt;

    public static synchronized OverlayPopper getInstance() {
        if (instance == null) {
            instance = new OverlayPopper();
        }
        return instance;
    }

    public void showOverlay(String key) {
        overlayKey = key;
        shownAt = System.currentTimeMillis();
    }
}
