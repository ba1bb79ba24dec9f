package com.weather.forecast;

/** Loader of one rewarded unit of an ad platform. */
public abstract class RewardAdLoader {
    public final AdUnitConfig config;

    public RewardAdLoader(AdUnitConfig config) {
        this.config = config;
    }
}
