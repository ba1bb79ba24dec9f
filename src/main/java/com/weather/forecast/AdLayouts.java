package com.weather.forecast;

import com.weather.forecast.campweather.R;

/** Layout of the three-image feed ad. */
public final class AdLayouts {
    public static final int feedThreeImageAd = R.layout.ad_feed_three_image;
}
