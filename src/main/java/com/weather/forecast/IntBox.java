/*
 * Wraps a mutable int so it can be shared and updated by reference.
 */
package com.weather.forecast;

public class IntBox {
    public int value;

    public IntBox(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }
}
