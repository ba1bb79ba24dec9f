/*
 * Runs a MoPub interstitial under the BaseAdController lifecycle. loadAd builds a new
 * MoPubInterstitial from the config's placement id, attaches a listener and starts loading, and
 * showAd then displays it. The callbacks forward events to the shared listener and record shows
 * and clicks in AdTracker. They also destroy the instance after a failure or dismissal, so each
 * display needs a new loadAd.
 */
package com.weather.forecast;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialAd2 extends BaseAdController {
    /**
     * Null before loading and after destroy; showAd does nothing while it is null.
     */
    public MoPubInterstitial interstitial;

    public InterstitialAd2(AdConfig config) {
        super(config);
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitial == null) return;

        interstitial.show();
    }

    @Override
    public void destroy() {
        if (interstitial != null) {
            interstitial.destroy();
        }
        // Cleared after destroying, so later showAd calls do nothing.
        interstitial = null;
        super.destroy();
    }

    @Override
    public void loadAd(Activity activity) {
        // Loading is skipped when there is no ad config, because the placement id comes from it.
        if (ad == null) {
            return;
        }
        // Any previous instance is destroyed before it is replaced.
        if (interstitial != null) {
            interstitial.destroy();
        }
        interstitial = new MoPubInterstitial(activity, ad.getPlacementId());
        interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                if (listener != null) {
                    listener.onAdFailed(errorCode.getIntCode(), errorCode.toString());
                }
                // Tears down only if the failing instance is still the current one, so a callback
                // from a replaced instance cannot destroy its successor.
                if (InterstitialAd2.this.interstitial == interstitial) {
                    destroy();
                }
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) {
                AdTracker.getInstance().trackShow(getTrackingKey());
                if (listener != null) {
                    listener.onAdShow();
                }
                // After the show is reported, OverlayPopper shows an overlay keyed by the ad's id.
                OverlayPopper.getInstance().showOverlay(ad.getAdId());
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) {
                AdTracker.getInstance().trackClick(getTrackingKey());
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                if (listener != null) {
                    listener.onAdClose();
                }
                // Also posts an AdClosedEvent on EventBus2 for code outside this controller.
                EventBus2.getInstance().post(new AdClosedEvent());
                if (InterstitialAd2.this.interstitial == interstitial) {
                    destroy();
                }
            }
        });
        interstitial.load();
        // onAdRequested is reported once load() has been issued, whatever the outcome of the load.
        if (listener != null) {
            listener.onAdRequested();
        }
    }
}
