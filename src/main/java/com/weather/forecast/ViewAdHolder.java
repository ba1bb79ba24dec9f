/*
 * Ad holder whose attachTo empties the container, detaches the held view from any old parent, adds
 * the view and then fires onAdShow. A null view or container makes it return without notifying.
 */
package com.weather.forecast;

import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 持有广告view的广告持有者，可把view放入容器中展示
 */
public abstract class ViewAdHolder extends AdHolder {

    public ViewAdHolder(AdConfig ad) {
        super(ad);
    }

    public void attachTo(ViewGroup container) {

        if (view == null || container == null) {
            return;
        }

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // A view can have only one parent, so addView would throw if the view were still attached.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }

        container.addView(view);

        if (listener != null) {
            listener.onAdShow();
        }

    }
}
