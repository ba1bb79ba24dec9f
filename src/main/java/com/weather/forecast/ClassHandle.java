package com.weather.forecast;

/** A class as the owner of a reference. */
public interface ClassHandle extends OwnerReference {
    Class getJClass();
}
