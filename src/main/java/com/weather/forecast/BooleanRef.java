/*
 * Serializable mutable box for one boolean; toString gives "true" or "false".
 */
package com.weather.forecast;

import java.io.Serializable;

public final class BooleanRef implements Serializable {
    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
