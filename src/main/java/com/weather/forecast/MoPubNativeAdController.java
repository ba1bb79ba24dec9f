/*
 * Loads one native ad through the MoPub native-ad library and hands its rendered view to the
 * AdHolder base through setView. Request, failure, load and click are reported to the base's
 * listener. load builds static and video view binders over the same view ids, registers a renderer
 * for each and then issues the request. The network listener turns the loaded ad into a view
 * through AdapterHelper. clear destroys the request object and drops the helper before the base
 * clears its own state.
 */
package com.weather.forecast;

import android.app.Activity;
import android.view.View;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

/**
 * 管理 MoPubNative 原生广告。
 */
public class MoPubNativeAdController extends AdHolder {
    public MoPubNative mopubNative;
    public AdapterHelper adapterHelper;

    public MoPubNativeAdController(AdConfig config) {
        super(config);
    }

    @Override
    public void clear() {
        if (mopubNative != null) {
            mopubNative.destroy();
        }
        // Dropped here; load builds a new helper each time it runs.
        adapterHelper = null;
        super.clear();
    }

    @Override
    public void load(Activity activity) {
        ViewBinder viewBinder = new ViewBinder.Builder(NativeAdLayouts.staticLayout)
                .iconImageId(NativeAdViewIds.icon)
                .callToActionId(NativeAdViewIds.callToAction)
                .titleId(NativeAdViewIds.title)
                .textId(NativeAdViewIds.text)
                .privacyInformationIconImageId(NativeAdViewIds.privacyIcon)
                .mainImageId(NativeAdViewIds.mainImage)
                .build();
        MediaViewBinder mediaViewBinder = new MediaViewBinder.Builder(NativeAdLayouts.videoLayout)
                .mediaLayoutId(NativeAdViewIds.mediaLayout)
                .iconImageId(NativeAdViewIds.icon)
                .callToActionId(NativeAdViewIds.callToAction)
                .privacyInformationIconImageId(NativeAdViewIds.privacyIcon)
                .titleId(NativeAdViewIds.title)
                .textId(NativeAdViewIds.text)
                .build();
        // Created before the request so it already exists when onNativeLoad uses it.
        adapterHelper = new AdapterHelper(activity, 0, 3);
        mopubNative = new MoPubNative(activity, AdClientImpl.getNativeAdUnitId(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                if (listener != null) {
                    // Forwards both the numeric error code and the enum's name.
                    listener.onAdFailed(errorCode.getIntCode(), errorCode.toString());
                }
            }

            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // No convert view or parent is passed, so a new view is built for the ad.
                View adView = adapterHelper.getAdView(null, null, nativeAd,
                        new ViewBinder.Builder(0).build());
                // If no view comes back, listeners still get onAdLoaded; only setView is skipped.
                if (adView != null) {
                    setView(adView);
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // Attached after the load has been reported, and only clicks are forwarded;
                // impressions are ignored.
                nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {
                        // 无展示回调。
                    }

                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                });
            }
        });
        MoPubStaticNativeAdRenderer staticRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        MoPubVideoNativeAdRenderer videoRenderer = new MoPubVideoNativeAdRenderer(mediaViewBinder);
        // Both renderers are registered before makeRequest so that a returned ad, static or video,
        // has a renderer when it arrives.
        mopubNative.registerAdRenderer(videoRenderer);
        mopubNative.registerAdRenderer(staticRenderer);
        mopubNative.makeRequest();
        // Fires as soon as the request is sent, before any load or failure callback.
        if (listener != null) {
            listener.onAdRequested();
        }
    }
}
