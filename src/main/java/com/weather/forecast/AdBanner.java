package com.weather.forecast;

import android.view.View;
import android.view.ViewGroup;

/**
 * A banner ad placed in a container. destroy takes its view out of the container; later calls do
 * nothing.
 */
public class AdBanner {
    private View view;

    public AdBanner(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
