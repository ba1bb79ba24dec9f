/*
 * Serializable mutable box for one value of type T; toString prints "null" when the value is null.
 */
package com.weather.forecast;

import java.io.Serializable;

public final class ObjectRef<T> implements Serializable {
    public T value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
