package com.weather.forecast;

import com.weather.forecast.campweather.R;

/** Layouts of the MoPub native ad. */
public final class NativeAdLayouts {
    public static final int staticLayout = R.layout.ad_native_static;
    public static final int videoLayout = R.layout.ad_native_video;
}
