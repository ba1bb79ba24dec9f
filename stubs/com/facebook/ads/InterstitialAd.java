// Stand-in for the Facebook Audience Network interstitial: loadAd reports no fill on the main thread; show does nothing without a loaded ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static class LoadConfig {
        final InterstitialAdListener listener;

        LoadConfig(InterstitialAdListener listener) { this.listener = listener; }
    }

    public class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() { return new LoadConfig(listener); }
    }

    public LoadConfigBuilder buildLoadAdConfig() { return new LoadConfigBuilder(); }

    /**
     * Never requests an ad: it posts a no-fill error to the main thread, unlike the SDK, which
     * fetches one, so isAdLoaded and show stay false.
     */
    public void loadAd(final LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && config.listener != null) config.listener.onError(this, AdError.NO_FILL);
        });
    }

    public boolean isAdLoaded() { return false; }

    public boolean show() { return false; }

    @Override
    public String getPlacementId() { return placementId; }

    @Override
    public void destroy() { destroyed = true; }
}
