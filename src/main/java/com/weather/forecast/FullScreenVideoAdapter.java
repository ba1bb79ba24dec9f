/*
 * Loads and shows a full-screen video ad through the TTAdSdk ad manager, and reports each stage to
 * the inherited listener. loadAd builds a non-express slot from the configured placement id and
 * starts the request. The load callback stores the returned ad and attaches interaction callbacks
 * that record shows and clicks through AdTracker. showAd works only after a successful load, and
 * it consumes the stored ad so that each loaded ad is shown at most once.
 */
package com.weather.forecast;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVideoAdapter extends BaseAdController {

    public FullScreenVideoAdapter (AdConfig adConfig) {
        super (adConfig);
    }

    /**
     * Recreated on every loadAd call from the activity that is passed in.
     */
    public TTAdNative adNative;
    /**
     * Set only by the load callback and cleared by showAd. While it is null, there is nothing
     * ready to show.
     */
    public TTFullScreenVideoAd fullScreenAd;

    @Override
    public void showAd (Activity activity) {
        if (null != fullScreenAd) {
            fullScreenAd.showFullScreenVideoAd (activity);
            // Dropping the reference makes a second showAd call a no-op until another load
            // completes.
            fullScreenAd = null;
        }
    }

    @Override
    public void loadAd (Activity activity) {
        // Without a configuration there is no placement id to request, so nothing is loaded and
        // the listener gets no callbacks.
        if (ad == null) {
            return;
        }

        adNative = TTAdSdk.getAdManager ().createAdNative (activity);
        AdSlot adSlot = new AdSlot.Builder ()
                .setCodeId (ad.getPlacementId ())
                .isExpressAd (false)
                .setOrientation (1)
                .build ();
        // The result arrives later through this callback, so onAdRequested below fires before
        // onAdLoaded or onAdFailed.
        adNative.loadFullScreenVideoAd (adSlot, new TTAdNative.FullScreenVideoAdListener () {
            @Override
            public void onError (int code, String message) {
                if (listener != null) {
                    listener.onAdFailed (code, message);
                }

                Log.i ("---", "Adid: " + ad.getPlacementId () + "onError: " + code + ", " + message);

            }

            @Override
            public void onFullScreenVideoAdLoad (TTFullScreenVideoAd ad) {


                // The parameter shadows the outer configuration field named ad, so inside this
                // method ad is the loaded video ad and not the configuration.
                fullScreenAd = ad;
                fullScreenAd.setFullScreenVideoAdInteractionListener (new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener () {
                    @Override
                    public void onAdShow () {
                        AdTracker.getInstance ().trackShow (getTrackingKey ());
                        if (listener != null) {
                            listener.onAdShow ();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick () {
                        AdTracker.getInstance ().trackClick (getTrackingKey ());
                        if (listener != null) {
                            listener.onAdClicked ();
                        }
                    }

                    @Override
                    public void onAdClose () {
                        if (listener != null) {
                            listener.onAdClose ();
                        }

                    }

                    @Override
                    public void onVideoComplete () {
                        Log.i ("---", "TTAdInterstitialAd complete");
                    }

                    @Override
                    public void onSkippedVideo () {

                    }
                });

                // The interaction callbacks are attached before onAdLoaded, so a listener that
                // calls showAd at once still receives the show, click and close events.
                if (listener != null) {
                    listener.onAdLoaded ();
                }
            }

            @Override
            public void onFullScreenVideoCached () {

            }
        });

        // Runs right after the request is issued, without waiting for a result.
        if (listener != null) {
            listener.onAdRequested ();
        }
    }
}
