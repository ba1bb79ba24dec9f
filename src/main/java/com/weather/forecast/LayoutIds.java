/*
 * Holds one fixed layout resource id, assigned once in a static initializer.
 */
package com.weather.forecast;

public final class LayoutIds {

    public static final int LAYOUT_ID;

    static {
        LAYOUT_ID = 2131820833;
    }
}
