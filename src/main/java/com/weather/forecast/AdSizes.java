package com.weather.forecast;

/** Size names used in the ad config's "size" field. */
public final class AdSizes {
    public static final String BANNER = "banner";
    public static final String RECTANGLE = "rectangle";
}
