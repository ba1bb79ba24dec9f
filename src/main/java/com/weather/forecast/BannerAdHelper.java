/*
 * Loads one banner ad into the caller's container, unless the app is premium, and keeps it in a
 * single static field that every call shares. The loader's adapter attaches a view-based ad, sets
 * the container's visibility and passes the ad to the callback. A failure or a click destroys the
 * stored ad and clears the field.
 */
package com.weather.forecast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerAdHelper {

    private static Destroyable adView;

    public interface BannerAdCallback {
        void onBannerReady(ViewAdHolder ad, Destroyable adView);
    }

    public static void loadBanner(
            Activity activity,
            ViewGroup container,
            boolean isVisibleOutside,
            BannerAdCallback callback) {

        // Do nothing if ads are disabled
        if (NewWeatherApp.isPremium()) {
            return;
        }

        adView = AdLoader2.load(
                activity,
                600012,
                2,
                new AdEventAdapter() {
                    @Override
                    public void bind(AdHolder ad) {
                        // Holders that are not view-based are ignored, and the callback is not
                        // called for them.
                        if (!(ad instanceof ViewAdHolder)) {
                            return;
                        }

                        ViewAdHolder viewAdHolder = (ViewAdHolder) ad;

                        if (!activity.isFinishing()) {
                            // A null container returns before the callback is reached, while a
                            // finishing activity skips attaching but still reaches the callback.
                            if (container == null) {
                                return;
                            }
                            container.setVisibility(View.VISIBLE);
                            viewAdHolder.attachTo(container);

                            // The ad is attached while the container is visible, then hidden again
                            // when the caller passed false.
                            if (!isVisibleOutside) {
                                container.setVisibility(View.GONE);
                            }
                        }

                        // Notify caller
                        callback.onBannerReady(viewAdHolder, getAd());
                    }

                    @Override
                    public void onFailed() {
                        super.onFailed();
                        if (container != null) {
                            container.setVisibility(View.GONE);
                        }
                        releaseAd();
                    }

                    @Override
                    public void onClicked() {
                        super.onClicked();
                        // After a click, the stored ad is destroyed and the shared field is
                        // cleared.
                        releaseAd();
                    }
                }
        );

        // AdLoader returned null, hide container
        if (adView == null && container != null) {
            container.setVisibility(View.GONE);
        }
    }

    private static void releaseAd(){
        destroyAd();
    }

    private static Destroyable getAd(){
        return adView;
    }

    private static void destroyAd() {
        // The null check makes a second release, such as a click after a failure, do nothing.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }


}
