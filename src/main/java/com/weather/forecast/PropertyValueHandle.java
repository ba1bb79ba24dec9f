package com.weather.forecast;

/** A reference whose value is reached through an accessor. */
public interface PropertyValueHandle {
    Accessor getSetter();

    Object invoke();

    interface Accessor {
        Object currentValue();
    }
}
