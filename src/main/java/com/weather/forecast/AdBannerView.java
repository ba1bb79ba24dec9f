/*
 * Banner ad view that supplies its layout id, hosts an externally created ad view inside its ad
 * container, and forwards taps on its own close button to whatever listener is stored at the time
 * of the tap.
 */
package com.weather.forecast;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public class AdBannerView extends BaseAdView {
    public CloseListener closeListener2;

    public AdBannerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds2.adBannerView;
    }

    @Override
    public void setupViews() {
        View btn = findViewById(ViewIds.closeButton);
        // The layout may lack a close button, in which case no listener is wired; the click
        // handler reads closeListener2 at tap time, so a listener set after setupViews still takes
        // effect.
        if (btn != null) {
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (closeListener2 != null) {
                        closeListener2.onClose();
                    }
                }
            });
        }
    }

    public void setMopubAdView(View mopubAdView) {
        // The layout must contain the ad container, and each call adds one more child rather than
        // replacing an earlier ad view.
        RelativeLayout parent = findViewById(ViewIds.adContainer);
        parent.addView(mopubAdView);
    }

    @Override
    public void setOnClickCloseListener(CloseListener listener) {
        this.closeListener2 = listener;
    }

    @Override
    public boolean isTouchBlocked() {
        // Returns true for every call, with no dependence on state.
        return true;
    }
}
