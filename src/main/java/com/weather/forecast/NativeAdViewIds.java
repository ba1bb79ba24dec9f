/*
 * Gathers the view ids that the native ad layouts use for icon, texts, button, image, media area
 * and privacy icon.
 */
package com.weather.forecast;

import com.weather.forecast.campweather.R;

/** View ids inside the MoPub native ad layouts. */
public final class NativeAdViewIds {
    public static final int icon = R.id.ad_icon;
    public static final int title = R.id.ad_title;
    public static final int text = R.id.ad_text;
    public static final int callToAction = R.id.ad_cta;
    public static final int mainImage = R.id.ad_main_image;
    public static final int mediaLayout = R.id.ad_media;
    public static final int privacyIcon = R.id.ad_privacy;
}
