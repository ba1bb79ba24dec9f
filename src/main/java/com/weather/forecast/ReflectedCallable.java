package com.weather.forecast;

/** The reflected form of a callable reference. */
public interface ReflectedCallable extends KCallable {
}
