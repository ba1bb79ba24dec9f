// Stand-in for the MoPub SDK interstitial: load reports no fill on the main thread; show does nothing without a loaded ad.
// A test may call setFill(true): then load reports loaded, show reports shown, and the test's close() is the user closing it.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean destroyed;
    private boolean loaded;
    private static boolean fill;

    /** Only a test calls this: later loads fill instead of failing. */
    public static void setFill(boolean fill) { MoPubInterstitial.fill = fill; }

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) { this.listener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (!fill) {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
                return;
            }
            loaded = true;
            listener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() { return loaded && !destroyed; }

    public boolean show() {
        if (!isReady() || listener == null) return false;
        listener.onInterstitialShown(this);
        return true;
    }

    /** Only a test calls this: the user closes the shown ad. */
    public void close() {
        if (listener != null) listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
