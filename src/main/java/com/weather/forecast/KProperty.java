package com.weather.forecast;

/** A readable property reference: its getter and its current value. */
public interface KProperty {
    KPropertyBase.Getter getGetter();

    Object get();

    Object getValue();
}
