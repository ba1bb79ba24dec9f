/*
 * Maps the id names that different ad views look up onto the shared ad layout ids, so several
 * names resolve to the same view: container and adContainerId are both ad_container, while
 * adContainer is ad_body.
 */
package com.weather.forecast;

import com.weather.forecast.campweather.R;

/** View ids inside the ad layouts, under the names each ad view uses. */
public final class ViewIds {
    /**
     * The full-screen ad screen places the ad view as the first child of this container.
     */
    public static final int container = R.id.ad_container;
    public static final int adContainerId = R.id.ad_container;
    public static final int adContainer = R.id.ad_body;
    public static final int closeButton = R.id.ad_close;
    public static final int icon = R.id.ad_icon;
    public static final int iconId = R.id.ad_icon;
    public static final int iconImageId = R.id.ad_icon;
    public static final int title = R.id.ad_title;
    public static final int titleId = R.id.ad_title;
    public static final int description = R.id.ad_text;
    public static final int descriptionId = R.id.ad_text;
    public static final int textId = R.id.ad_text;
    public static final int cta = R.id.ad_cta;
    public static final int ctaId = R.id.ad_cta;
    public static final int callToActionId = R.id.ad_cta;
    public static final int actionButtonId = R.id.ad_cta;
    public static final int image = R.id.ad_main_image;
    public static final int mainImageId = R.id.ad_main_image;
    public static final int smallMainImageId = R.id.ad_main_image;
    /**
     * media points at the image inside the media area, whereas mediaLayoutId and mediaContainerId
     * point at the area itself.
     */
    public static final int media = R.id.ad_media_image;
    public static final int mediaLayoutId = R.id.ad_media;
    public static final int mediaContainerId = R.id.ad_media;
    public static final int logo = R.id.ad_logo;
    public static final int logoId = R.id.ad_logo;
    public static final int adLogoId = R.id.ad_logo;
    public static final int source = R.id.ad_source;
    public static final int sourceId = R.id.ad_source;
    public static final int creativeId = R.id.ad_creative;
    public static final int creativeImageId = R.id.ad_creative;
    public static final int privacyInformationIconImageId = R.id.ad_privacy;
}
