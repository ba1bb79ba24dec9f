/*
 * Keeps one shared map of ad holders by string key, filled by register and read by getAdHolder,
 * and wraps AdLoader2 for the news screen. showInterstitial starts a full-screen load of its code
 * position, shows the holder once it is bound, and passes loaded, failed and closed on to the
 * caller's AdListener.
 */
package com.weather.forecast;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the holders that AdActivity shows, by key, and offers the banner and interstitial used by
 * the news screen.
 */
public class AdManager {
    /** Code position of the news screen's interstitial. */
    public static final int NEWS_INTERSTITIAL = 600014;

    public static AdManager instance;

    /**
     * A concurrent map, so register and lookup may run on different threads; it accepts no null
     * keys or values, which is why register and getAdHolder check for null first.
     */
    public final Map<String, AdHolder> holders = new ConcurrentHashMap<>();

    public interface AdListener {
        void onAdLoaded();
        void onAdFailed();
        void onClose();
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void register(String key, AdHolder holder) {
        if (key != null && holder != null) {
            holders.put(key, holder);
        }
    }

    public AdHolder getAdHolder(String key) {
        return key == null ? null : holders.get(key);
    }

    public static void loadBanner(Activity activity, ViewGroup container, BannerAdHelper.BannerAdCallback callback) {
        BannerAdHelper.loadBanner(activity, container, true, callback);
    }

    public void showInterstitial(final Activity activity, final AdListener listener) {
        Destroyable request = AdLoader2.loadInterstitial(activity, NEWS_INTERSTITIAL, 1, new AdEventAdapter() {
            @Override
            public void bind(AdHolder holder) {
                // Only cancellable holders offer show(activity). Another holder kind, or a
                // finishing activity, leaves the ad unshown even though onLoaded has already been
                // sent.
                if (holder instanceof CancellableAdHolder && !activity.isFinishing()) {
                    ((CancellableAdHolder) holder).show(activity);
                }
            }

            @Override
            public void onLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onFailed() {
                listener.onAdFailed();
            }

            @Override
            public void onClosed() {
                listener.onClose();
            }
        });
        // A null handle means no load began, for example an ad-free user, an unknown position or a
        // reached limit. No adapter callback will come, so the failure is reported here.
        if (request == null) {
            listener.onAdFailed();
        }
    }
}
