package com.weather.forecast;

/** Called when an ad view's close button is pressed. */
public interface CloseListener {
    void onClose();
}
