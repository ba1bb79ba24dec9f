package com.weather.forecast;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Wraps a MoPub banner. clear is safe to call whether or not load created a view.
 */
public class MoPubBannerAd extends ViewAdHolder {
    private MoPubView bannerView;

    public MoPubBannerAd(AdConfig ad) {
        super(ad);
    }

    @Override
    public void load(Activity activity) {
        // Nothing to load without an ad config
        if (ad == null) return;

        if (bannerView != null) bannerView.destroy();
        bannerView = new MoPubView(activity);
        // With autorefresh off, each load call shows a single ad.
        bannerView.setAutorefreshEnabled(false);
        // Any size type other than BANNER falls back to the 250 height.
        bannerView.setAdUnitId(ad.getPlacementId());
        // Assigns the size based on the ad config
        if (AdSizes.BANNER.equals(ad.getSizeType()))
            bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
        else
            bannerView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);

        setView(bannerView);

        bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                if (listener != null) {
                    listener.onAdFailed(errorCode.getIntCode(), errorCode.toString());
                }
            }

            @Override
            public void onBannerLoaded(MoPubView banner) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onBannerExpanded(MoPubView moPubView) {
            }

            @Override
            public void onBannerClicked(MoPubView banner) {

                if (listener != null) {
                    listener.onAdClicked();
                }

            }

            @Override
            public void onBannerCollapsed(MoPubView moPubView) {

            }
        });

        bannerView.loadAd();

        // Reported only after loadAd has been called.
        if (listener != null)
            listener.onAdRequested();
    }

    @Override
    public void clear() {
        // No view exists if load never ran or returned early because the config was null.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        super.clear();
    }

}
