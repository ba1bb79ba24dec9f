/*
 * Loads an IronSource banner for one ad configuration and relays its load, failure and click
 * events to the holder's listener. Each load destroys the previous banner, creates a new one sized
 * from the configuration, hands it to the parent as its view and starts the request. Clear
 * destroys the banner before the parent clears its own state.
 */
package com.weather.forecast;

import android.app.Activity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerController extends ViewAdHolder {

    public IronSourceBannerLayout banner;

    public IronSourceBannerController(AdConfig ad) {
        super(ad);
    }

    @Override
    public void load(Activity activity) {
        if (ad == null) return;
        // Destroying first keeps an earlier banner from staying alive when load is called again.
        if (banner != null && banner instanceof IronSourceBannerLayout) {
            IronSource.destroyBanner(banner);
        }
        // Only the BANNER size type gets the standard banner; any other value, including null,
        // gets the rectangle size.
        if (AdSizes.BANNER.equals(ad.getSizeType())) {
            banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        } else {
            banner = IronSource.createBanner(activity, ISBannerSize.RECTANGLE);
        }
        setView(banner);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                if (listener != null) {
                    listener.onAdFailed(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
                }
            }

            @Override
            public void onBannerAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            // Presentation, dismissal and leaving the app are not reported to the listener.
            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        IronSource.loadBanner(banner, ad.getPlacementId());
        // The request event fires as soon as the load call returns, whatever its outcome.
        if (listener != null) {
            listener.onAdRequested();
        }
    }

    @Override
    public void clear() {
        if (banner instanceof IronSourceBannerLayout) {
            IronSource.destroyBanner(banner);
        }
        super.clear();
    }

}
