package com.weather.forecast;

/** Loader of one interstitial unit of an ad platform. */
public abstract class InterstitialLoader {
    public final AdUnitConfig config;

    public InterstitialLoader(AdUnitConfig config) {
        this.config = config;
    }
}
