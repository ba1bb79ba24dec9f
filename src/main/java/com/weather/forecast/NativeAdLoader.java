/*
 * Loads a MoPub native ad into an AdBannerView and reports its progress to the listener inherited
 * from CancellableAdHolder. load sets the banner as this holder's view, builds binders for a
 * static and a video layout, registers both renderers and sends the request. On success the
 * rendered view goes into the banner, and clicks are tracked and forwarded. show does not draw the
 * ad itself: it registers this loader with AdManager under its placement id and starts AdActivity
 * with that id. clear destroys the MoPubNative before the base class clears its own state.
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

public class NativeAdLoader extends CancellableAdHolder
{
    public MoPubNative moPubNative;
    public AdapterHelper adapterHelper;

    public NativeAdLoader(final AdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void show(final Activity activity) {
        // Registration comes first, so the entry under this placement id exists before AdActivity
        // is started with the same id.
        AdManager.getInstance().register(this.ad.getPlacementId(), this);
        AdActivity.start(activity, this.ad.getPlacementId());
    }

    @Override
    public void clear() {
        if (this.moPubNative != null) {
            this.moPubNative.destroy();
        }
        // The helper is dropped together with the destroyed MoPubNative, so a new load builds both
        // again.
        this.adapterHelper = null;
        super.clear();
    }

    @Override
    public void load(final Activity context) {
        // The banner is created and set before the request, because the success callback places
        // the ad view into this same banner instance.
        final AdBannerView bannerView = new AdBannerView(context);
        this.setView(bannerView);
        final ViewBinder build = new ViewBinder.Builder(LayoutIds2.staticAdLayout)
                .iconImageId(ViewIds.iconImageId)
                .callToActionId(ViewIds.callToActionId)
                .titleId(ViewIds.titleId)
                .textId(ViewIds.textId)
                .privacyInformationIconImageId(ViewIds.privacyInformationIconImageId)
                .mainImageId(ViewIds.mainImageId)
                .build();
        final MediaViewBinder mediaViewBinder = new MediaViewBinder.Builder(LayoutIds2.videoAdLayout)
                .mediaLayoutId(ViewIds.mediaLayoutId)
                .iconImageId(ViewIds.iconImageId)
                .callToActionId(ViewIds.callToActionId)
                .privacyInformationIconImageId(ViewIds.privacyInformationIconImageId)
                .titleId(ViewIds.titleId)
                .textId(ViewIds.textId)
                .build();

        this.adapterHelper = new AdapterHelper(context, 0, 3);
        this.moPubNative = new MoPubNative(context, this.ad.getPlacementId(), new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeFail(final NativeErrorCode nativeErrorCode) {
                if (NativeAdLoader.this.listener != null) {
                    NativeAdLoader.this.listener.onAdFailed(nativeErrorCode.getIntCode(), nativeErrorCode.toString());
                }
            }

            @Override
            public void onNativeLoad(final NativeAd nativeAd) {
                final ViewBinder build = new ViewBinder.Builder(0).build();
                // If getAdView returns null the banner stays empty, but onAdLoaded is still
                // reported.
                final View adView = NativeAdLoader.this.adapterHelper.getAdView(null, null, nativeAd, build);
                if (adView != null) {
                    bannerView.setMopubAdView(adView);
                }
                if (NativeAdLoader.this.listener != null) {
                    NativeAdLoader.this.listener.onAdLoaded();
                }

                // Clicks are first counted by AdTracker under this holder's ad type name, then
                // passed to the listener. Impressions are received but do nothing.
                nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onClick(final View view) {
                        AdTracker.getInstance().trackClick(NativeAdLoader.this.getAdTypeName());
                        if (NativeAdLoader.this.listener != null) {
                            NativeAdLoader.this.listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onImpression(final View view) {
                    }
                });
            }
        });

        final MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(build);
        final MoPubVideoNativeAdRenderer moPubVideoNativeAdRenderer = new MoPubVideoNativeAdRenderer(mediaViewBinder);

        // Both renderers are registered before makeRequest, video first, then static.
        this.moPubNative.registerAdRenderer(moPubVideoNativeAdRenderer);
        this.moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
        this.moPubNative.makeRequest();
        // onAdRequested fires right after the request is sent, before either network callback.
        if (this.listener != null) {
            this.listener.onAdRequested();
        }
    }
}
