/*
 * Contract for objects that release their resources through a single destroy call.
 */
package com.weather.forecast;

public interface Destroyable {
    void destroy();
}
