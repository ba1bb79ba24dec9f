package com.weather.forecast;

import android.app.Activity;

/**
 * Base of the full-screen ads: load requests the ad, show puts it on screen unless the holder was
 * cancelled or the loaded ad is older than an hour.
 */
public abstract class BaseAdController extends CancellableAdHolder {
    public static final long EXPIRE_MS = 60 * 60 * 1000L;

    public long loadTime;

    public BaseAdController(AdConfig ad) {
        super(ad);
    }

    public abstract void loadAd(Activity activity);

    public abstract void showAd(Activity activity);

    @Override
    public void load(Activity activity) {
        loadTime = System.currentTimeMillis();
        loadAd(activity);
    }

    @Override
    public void show(Activity activity) {
        if (!isCancelled() && !isExpired()) {
            showAd(activity);
        }
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - loadTime > EXPIRE_MS;
    }

    /** The key shows and clicks are counted under: the code position id. */
    public String getTrackingKey() {
        return ad == null ? "" : ad.getAdId();
    }

    public void destroy() {
        super.clear();
    }

    @Override
    public void clear() {
        destroy();
    }
}
