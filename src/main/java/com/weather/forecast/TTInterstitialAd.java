package com.weather.forecast;

/** Interstitial loader of the bytedance platform. */
public class TTInterstitialAd extends InterstitialLoader {
    public TTInterstitialAd(AdUnitConfig config) {
        super(config);
    }
}
