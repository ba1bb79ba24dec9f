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

    public TTAdNative adNative;
    /**
     * Picks a view by image mode. Modes 5 and 15 share the video view. Any mode not listed calls
     * no setView, so the holder keeps whatever view it had before.
     */
    public void renderFeedAd(TTFeedAd ad, Activity activity, AdListener2 listener) {
        int imageMode = ad.getImageMode();
        if (imageMode == 2) {
            SmallImageAdView smallImageView = new SmallImageAdView(activity);
            smallImageView.bind(ad, activity, listener);
            setView(smallImageView);
        } else if (imageMode == 3) {
            LargeImageAdView largeImageView = new LargeImageAdView(activity);
            largeImageView.bind(ad, activity, listener);
            setView(largeImageView);
        } else if (imageMode == 4) {
            GroupImageAdView groupImageView = new GroupImageAdView(activity);
            groupImageView.bind(ad, activity, listener);
            setView(groupImageView);
        } else if (imageMode != 5 && imageMode != 15) {
            if (imageMode == 16) {
                VerticalImageAdView verticalImageView = new VerticalImageAdView(activity);
                verticalImageView.bind(ad, activity, listener);
                setView(verticalImageView);
            } else if (imageMode == 33) {
                ImageMode33AdView mode33View = new ImageMode33AdView(activity);
                mode33View.bind(ad, activity, listener);
                setView(mode33View);
            } else if (imageMode == 50) {
                ImageMode50AdView mode50View = new ImageMode50AdView(activity);
                mode50View.bind(ad, activity, listener);
                setView(mode50View);
            }
        } else {
            VideoAdView videoView = new VideoAdView(activity);
            videoView.bind(ad, activity, listener);
            setView(videoView);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void load(Activity activity) {
        // Without an ad config, nothing is requested and no listener callback fires.
        if(ad==null) return;

        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Asks for exactly one ad; onFeedAdLoad only ever uses the first.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad.getAdId())
                .setAdCount(1)
                .build();

        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (listener != null) listener.onAdError(code, message);
                Log.i("---", "Adid: " + ad.getAdId() + "onError: " + code + ", " + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty result renders nothing and calls neither onAdLoaded nor
                // onAdError.
                if (ads != null && !ads.isEmpty()) {
                    TTFeedAd ttFeedAd = ads.get(0);
                    renderFeedAd(ttFeedAd, activity, listener);
                    if (listener != null) listener.onAdLoaded();
                }
            }
        });

        // Reported as soon as the request is issued, whatever its outcome.
        if (listener != null) listener.onAdRequested();
    }

}
