package com.weather.forecast;

/** The owner of a callable reference: a class or a package (file facade). */
public interface OwnerReference {
}
