package com.weather.forecast;

/** Ad unit ids that are fixed for the app rather than sent with the ad config. */
public final class AdClientImpl {
    public static String getNativeAdUnitId() {
        return AdKeys.mopubNativeUnitId;
    }
}
