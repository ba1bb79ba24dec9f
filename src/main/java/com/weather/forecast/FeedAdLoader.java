/*
 * Loads one feed ad through the TTAdSdk native API and turns it into a view for the ViewAdHolder
 * base. load builds an ad slot from the configured placement id. The feed callback hands the first
 * returned ad to renderFeedAd, which picks a view class by the ad's image mode and passes it to
 * setView. The inherited listener is told of the request, the load and any failure.
 */
package com.weather.forecast;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public class FeedAdLoader extends ViewAdHolder {

    public FeedAdLoader(AdConfig adBean) {
        super(adBean);
    }

    /**
     * Recreated on every load call from the activity passed in.
     */
    public TTAdNative adNative;
    public void renderFeedAd(TTFeedAd ad, Activity activity, AdListener2 listener) {
        int imageMode = ad.getImageMode();
        // Traced mapping: modes 2, 3 and 4 each have their own view class. Modes 5 and 15 fall
        // through to the final else and get NativeAdExpressView. Mode 16 gets FeedAdView, and 33
        // and 50 share NativeAdView2. Any other mode sets no view.
        if (imageMode == 2) {
            NativeAdSmallView smallImageView = new NativeAdSmallView(activity);
            smallImageView.initView(ad, activity, listener);
            setView(smallImageView);
        } else if (imageMode == 3) {
            NativeAdBannerView largeImageView = new NativeAdBannerView(activity);
            largeImageView.initView(ad, activity, listener);
            setView(largeImageView);
        } else if (imageMode == 4) {
            NativeAdView groupImageView = new NativeAdView(activity);
            groupImageView.setupAd(ad, activity, listener);
            setView(groupImageView);
        } else if (imageMode != 5 && imageMode != 15) {
            if (imageMode == 16) {
                FeedAdView verticalImageView = new FeedAdView(activity);
                verticalImageView.bindView(ad, activity, listener);
                setView(verticalImageView);
            } else if (imageMode == 33) {
                NativeAdView2 mode33View = new NativeAdView2(activity);
                mode33View.setAd(ad, activity, listener);
                setView(mode33View);
            } else if (imageMode == 50) {
                NativeAdView2 mode50View = new NativeAdView2(activity);
                mode50View.setAd(ad, activity, listener);
                setView(mode50View);
            }
        } else {
            NativeAdExpressView videoView = new NativeAdExpressView(activity);
            videoView.initView(ad, activity, listener);
            setView(videoView);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void load(Activity activity) {
        // Without an ad config there is no placement id, so nothing is requested and the listener
        // hears nothing.
        if(ad==null) return;

        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad.getPlacementId())
                .setAdCount(1)
                .build();

        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) listener.onAdFailed(code, message);
                Log.i("---", "Adid: " + ad.getAdId() + "onError: " + code + ", " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list triggers neither onAdLoaded nor onAdFailed. Only the first
                // ad is used, which matches the count of 1 set on the slot.
                if (ads != null && !ads.isEmpty()) {
                    TTFeedAd ttFeedAd = ads.get(0);
                    renderFeedAd(ttFeedAd, activity, listener);
                    if (listener != null) listener.onAdLoaded();
                }
            }
        });

        // Called after loadFeedAd returns, not from inside the callbacks.
        if (listener != null) listener.onAdRequested();
    }

}
