/*
 * Generic source of a value, produced by a single get call with no arguments.
 */
package com.weather.forecast;

public interface Supplier<T> {
    T get();
}
