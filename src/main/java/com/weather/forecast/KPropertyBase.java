package com.weather.forecast;

/** The parts of a property reference. */
public interface KPropertyBase {
    /** Reads the property's current value. */
    interface Getter {
        Object invoke();
    }
}
