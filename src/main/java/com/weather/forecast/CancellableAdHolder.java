/*
 * Ad holder that subclasses show on an activity and that can be cancelled: cancel sets the flag
 * isCancelled reports and clears the view and listener, while the ad config stays.
 */
package com.weather.forecast;

import android.app.Activity;

/**
 * 可以取消展示的广告持有者
 */
public abstract class CancellableAdHolder extends AdHolder {

    public boolean cancelled;

    public CancellableAdHolder(AdConfig ad) {
        super(ad);
    }

    public abstract void show(Activity activity);

    /**
     * 把广告标记为取消并清理
     */
    public void cancel() {

        cancelled = true;
        clear();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
