package com.weather.forecast;

import android.content.Context;

/** One ad network: sets up its SDK and makes its interstitial and rewarded loaders. */
public abstract class AdPlatform {
    public abstract void initSdk(Context context);

    public abstract InterstitialLoader createInterstitial(AdUnitConfig config);

    public abstract RewardAdLoader createRewardAd(AdUnitConfig config);
}
