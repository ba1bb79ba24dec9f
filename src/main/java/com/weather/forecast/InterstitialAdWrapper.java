package com.weather.forecast;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Wraps an Audience Network interstitial. A dismissal or an error releases the instance, so a new
 * load is needed before the next show.
 */
public class InterstitialAdWrapper extends BaseAdController {
    public InterstitialAd interstitialAd;

    public InterstitialAdWrapper(AdConfig config) {
        super(config);
    }

    @Override
    public void load(Activity activity) {
        // Without a config, nothing is requested and no listener callback fires.
        if (this.adConfig != null) {
            InterstitialAd interstitialAd = new InterstitialAd(activity, this.adConfig.getPlacementId());
            // Stored before the request so destroy() called from the callbacks releases this
            // instance.
            this.interstitialAd = interstitialAd;
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Order on display: notify the listener, then track the show, then open the
                    // overlay keyed by the config.
                    if (InterstitialAdWrapper.this.adListener != null) {
                        InterstitialAdWrapper.this.adListener.onAdShow();
                    }
                    AdTracker.getInstance().trackShow(InterstitialAdWrapper.this.getTrackingId());
                    OverlayPopper.getInstance().showOverlay(InterstitialAdWrapper.this.adConfig.getOverlayKey());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (InterstitialAdWrapper.this.adListener != null) {
                        InterstitialAdWrapper.this.adListener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdTracker.getInstance().trackClick(InterstitialAdWrapper.this.getTrackingId());
                    if (InterstitialAdWrapper.this.adListener != null) {
                        InterstitialAdWrapper.this.adListener.onAdClicked();
                    }
                }

                // Nothing is counted here; show tracking happens in onInterstitialDisplayed.
                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The listener hears of the close before the event is posted and the ad is
                    // released; show() does nothing afterwards.
                    if (InterstitialAdWrapper.this.adListener != null) {
                        InterstitialAdWrapper.this.adListener.onAdClose();
                    }
                    EventBus2.getInstance().post(new AdClosedEvent());
                    InterstitialAdWrapper.this.destroy();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    if (InterstitialAdWrapper.this.adListener != null) {
                        InterstitialAdWrapper.this.adListener.onAdFailed(error.getErrorCode(), error.getErrorMessage());
                    }
                    // A failed ad is released at once, so a later show() finds no instance and
                    // does nothing.
                    InterstitialAdWrapper.this.destroy();
                }
            }).build());
            // Reported as soon as the request is issued, whether or not it later loads.
            if (this.adListener != null) {
                this.adListener.onAdRequested();
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // Expired ads are never shown, and without an instance this is a no-op.
        if (!isExpired()) {
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void destroy() {
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Cleared so later show() and destroy() calls skip the released instance.
        this.interstitialAd = null;
        super.destroy();
    }
}
