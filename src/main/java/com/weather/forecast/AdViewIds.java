/*
 * Collects the resource ids of the views in the three-image feed ad layout as constants, one per
 * view.
 */
package com.weather.forecast;

import com.weather.forecast.campweather.R;

/** View ids inside the three-image feed ad layout. */
public final class AdViewIds {
    public static final int titleText = R.id.ad_title;
    public static final int descriptionText = R.id.ad_text;
    public static final int sourceText = R.id.ad_source;
    public static final int sourceContainer = R.id.ad_source_container;
    public static final int iconImage = R.id.ad_icon;
    public static final int imageOne = R.id.ad_image_one;
    public static final int imageTwo = R.id.ad_image_two;
    public static final int imageThree = R.id.ad_image_three;
    /**
     * The dislike button uses the ad_creative id, while the creative button uses ad_cta.
     */
    public static final int dislikeButton = R.id.ad_creative;
    public static final int closeButton = R.id.ad_close;
    public static final int creativeButton = R.id.ad_cta;
}
