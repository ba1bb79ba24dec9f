/*
 * Serializable mutable box for one int; toString prints the number.
 */
package com.weather.forecast;

import java.io.Serializable;

public final class IntRef implements Serializable {
    public int value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
