// Stand-in for the Pangle SDK loader: no ad network is reachable, so every request answers on the main thread with a no-fill error.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    /** The error code and message sent when a request finds no ad. */
    public static final int NO_FILL = 20001;
    public static final String NO_FILL_MESSAGE = "no ad";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface FeedAdListener {
        void onError(int code, String message);
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        handler.post(() -> listener.onError(NO_FILL, NO_FILL_MESSAGE));
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        handler.post(() -> listener.onError(NO_FILL, NO_FILL_MESSAGE));
    }
}
