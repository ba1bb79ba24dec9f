package com.weather.forecast;

/** Rewarded loader of the bytedance platform. */
public class TTRewardAd extends RewardAdLoader {
    public TTRewardAd(AdUnitConfig config) {
        super(config);
    }
}
