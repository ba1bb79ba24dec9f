package com.weather.forecast;

/**
 * Lifecycle events of one ad holder: requested, loaded or failed, shown, clicked, closed.
 */
public abstract class AdListener2 {
    public void onAdRequested() {}
    public void onAdLoaded() {}
    public void onAdFailed(int code, String message) {}
    public void onAdShow() {}
    public void onAdClicked() {}
    public void onAdClose() {}
}
