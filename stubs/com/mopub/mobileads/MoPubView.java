// Stand-in for the MoPub SDK banner view: an empty frame; loadAd reports no fill on the main thread,
// unless a test has called setFill(true): then it shows a plain coloured block and reports loaded.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize { HEIGHT_50, HEIGHT_250 }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private MoPubAdSize adSize;
    private boolean autorefresh = true;
    private BannerAdListener listener;
    private boolean destroyed;
    private static boolean fill;

    /** Only a test calls this: later loads fill instead of failing. */
    public static void setFill(boolean fill) { MoPubView.fill = fill; }

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public void setAdSize(MoPubAdSize adSize) { this.adSize = adSize; }
    public void setAutorefreshEnabled(boolean enabled) { this.autorefresh = enabled; }
    public void setBannerAdListener(BannerAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (!fill) {
                listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
                return;
            }
            View block = new View(getContext());
            block.setBackgroundColor(0xFF808080);
            addView(block, new LayoutParams(LayoutParams.MATCH_PARENT, adSize == MoPubAdSize.HEIGHT_50 ? 50 : 250));
            listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
