/*
 * Initializes the ad SDK once with the configured app id, and creates interstitial and reward
 * loaders from ad unit configs. After the first successful initSdk call, the static flag turns
 * later calls into no-ops.
 */
package com.weather.forecast;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdsInitializer extends AdPlatform {

    //sdk初始化标志
    public static boolean sdkInitialized;

    /**
     * 初始化SDK
     */
    public synchronized void initSdk(Context context) {
        // An empty app id returns without setting the flag, so a later call can still initialize.
        if (TextUtils.isEmpty(AdKeys.ttAppId)) {
            return;
        }
        if (!sdkInitialized) {
            TTAdConfig.Builder builder = new TTAdConfig.Builder().appId(AdKeys.ttAppId);
            TTAdSdk.init(context, builder.useTextureView(true).setGDPR(0).supportMultiProcess(true).coppa(0).build());
            sdkInitialized = true;
        }
    }

    public InterstitialLoader createInterstitial(AdUnitConfig config) {
        return new TTInterstitialAd(config);
    }

    public RewardAdLoader createRewardAd(AdUnitConfig config) {
        // Types other than 2 return null, so callers must check the result.
        if (config.getType() == 2) {
            return new TTRewardAd(config);
        }
        return null;
    }
}
