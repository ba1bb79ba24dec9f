package com.weather.forecast;

/**
 * App keys at the ad networks. The release keys are not part of this source, so they are empty
 * and the SDKs are not set up.
 */
public final class AdKeys {
    public static String ttAppId = "";
    public static String mopubNativeUnitId = "";
}
