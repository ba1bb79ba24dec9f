/*
 * Holds no state; the constructor accepts a width and discards it.
 */
package com.weather.forecast;

public class Dimension {

    public Dimension(int width) {
    }
}
