/*
 * Gathers the layout resource ids of the ad screen and ad views as constants. staticAdLayout and
 * videoAdLayout point at the same layouts as NativeAdLayouts.
 */
package com.weather.forecast;

import com.weather.forecast.campweather.R;

/** Layouts of the ad screen and the ad views. */
public final class LayoutIds2 {
    public static final int adActivity = R.layout.ad_activity;
    public static final int adBannerView = R.layout.ad_banner_view;
    public static final int staticAdLayout = R.layout.ad_native_static;
    public static final int videoAdLayout = R.layout.ad_native_video;
    public static final int feedAd = R.layout.ad_feed;
    public static final int nativeBanner = R.layout.ad_native_banner;
    public static final int nativeSmall = R.layout.ad_native_small;
    public static final int nativeExpress = R.layout.ad_native_express;
    /**
     * nativeAdLayout is the media layout, not the static one.
     */
    public static final int nativeAdLayout = R.layout.ad_native_media;
}
