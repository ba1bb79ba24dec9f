/*
 * Wraps a Facebook Audience Network interstitial behind the BaseAdController interface. loadAd
 * creates the SDK ad for the configured placement and requests it, and its listener relays
 * lifecycle callbacks to the optional controller listener, to AdTracker and to OverlayPopper.
 * showAd displays the ad once it has loaded. Dismissal and errors both end in destroy(), so each
 * InterstitialAd instance serves one load-and-show cycle, and loadAd must be called again for the
 * next one.
 */
package com.weather.forecast;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InterstitialAdWrapper extends BaseAdController {
    /**
     * Set by loadAd and cleared by destroy; showAd does nothing while it is null.
     */
    public InterstitialAd interstitialAd;

    public InterstitialAdWrapper(AdConfig config) {
        super(config);
    }

    @Override
    public void loadAd(Activity activity) {
        // Without an ad config from the base class, nothing is requested and no listener callback
        // fires, not even onAdRequested.
        if (this.ad != null) {
            InterstitialAd interstitialAd = new InterstitialAd(activity, this.ad.getPlacementId());
            this.interstitialAd = interstitialAd;
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (InterstitialAdWrapper.this.listener != null) {
                        InterstitialAdWrapper.this.listener.onAdShow();
                    }
                    // A show is reported to the listener and AdTracker, then OverlayPopper is
                    // asked to show an overlay keyed by this ad's id.
                    AdTracker.getInstance().trackShow(InterstitialAdWrapper.this.getTrackingKey());
                    OverlayPopper.getInstance().showOverlay(InterstitialAdWrapper.this.ad.getAdId());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (InterstitialAdWrapper.this.listener != null) {
                        InterstitialAdWrapper.this.listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdTracker.getInstance().trackClick(InterstitialAdWrapper.this.getTrackingKey());
                    if (InterstitialAdWrapper.this.listener != null) {
                        InterstitialAdWrapper.this.listener.onAdClicked();
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (InterstitialAdWrapper.this.listener != null) {
                        InterstitialAdWrapper.this.listener.onAdClose();
                    }
                    // AdClosedEvent is posted after the listener is told, then destroy() releases
                    // the SDK object, so a later showAd does nothing until the next load.
                    EventBus2.getInstance().post(new AdClosedEvent());
                    InterstitialAdWrapper.this.destroy();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    if (InterstitialAdWrapper.this.listener != null) {
                        InterstitialAdWrapper.this.listener.onAdFailed(error.getErrorCode(), error.getErrorMessage());
                    }
                    // A failed load also releases the SDK object; the listener receives the SDK's
                    // numeric error code and message.
                    InterstitialAdWrapper.this.destroy();
                }
            }).build());
            // onAdRequested is reported only after the SDK loadAd call has been issued.
            if (this.listener != null) {
                this.listener.onAdRequested();
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        // An ad that the base class reports as expired is not shown.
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
        this.interstitialAd = null;
        super.destroy();
    }
}
