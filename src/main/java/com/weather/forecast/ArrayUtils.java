/*
 * Presents an array as a fixed-size List backed by that same array.
 */
package com.weather.forecast;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
    public static <T> List<T> toList(T[] array) {
        return Arrays.asList(array);
    }
}
