// Stand-in for the MoPub SDK native ad: renders with the renderer that loaded it and forwards impression/click events.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);
        void onClick(View view);
    }

    private final MoPubAdRenderer renderer;
    private MoPubNativeEventListener listener;

    NativeAd(MoPubAdRenderer renderer) { this.renderer = renderer; }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) { this.listener = listener; }

    public View createAdView(Context context, ViewGroup parent) { return renderer.createAdView(context, parent); }
}
