package com.weather.forecast;

import android.net.Uri;

/**
 * Builds the weather service's URLs on the base that the "weather_domain" setting gives. Data
 * URLs carry the language as "lan", which HttpClient's English fallback rewrites.
 */
public class UrlBuilder {
    public static final String DEFAULT_DOMAIN = "https://api.forecast.example/v1/";

    public static String base() {
        String domain = DomainConfig.INSTANCE.getDomain("weather_domain", DEFAULT_DOMAIN);
        return domain.endsWith("/") ? domain : domain + "/";
    }

    public static String build(String path, String... params) {
        UrlBuilder2 builder = new UrlBuilder2();
        builder.setUrl(base() + path);
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.addParam(params[i], Uri.encode(params[i + 1]));
        }
        builder.addParam("lan", LocaleUtils.getLocaleTag());
        return builder.toString();
    }

    /** The alerts of a place. */
    public static String indexListUrl(String locationKey) {
        return build("alerts/" + Uri.encode(locationKey));
    }

    /** The next 24 hours of a place. */
    public static String hourlyUrl(String locationKey) {
        return build("forecasts/hourly/" + Uri.encode(locationKey));
    }

    public static String locationUrl(String locationKey) {
        return build("locations/" + Uri.encode(locationKey));
    }

    /** The current conditions of a place (a list of one). */
    public static String singleItemUrl(String locationKey) {
        return build("currentconditions/" + Uri.encode(locationKey));
    }

    /** The place of the caller's IP address. */
    public static String ipLocationUrl() {
        return build("locations/ipaddress");
    }

    /** The daily forecasts and headline of a place. */
    public static String dailyForecastsUrl(String locationKey) {
        return build("forecasts/daily/" + Uri.encode(locationKey));
    }

    /** The indices (UV, comfort, ...) of a place. */
    public static String alertListUrl(String locationKey) {
        return build("indices/" + Uri.encode(locationKey));
    }

    public static String hotCitiesUrl() {
        return build("locations/topcities");
    }

    /** Places whose name matches the text. */
    public static String cityListUrl(String text) {
        return build("locations/search", "q", text);
    }

    /** The active tropical storms. */
    public static String basinListUrl() {
        return build("tropical/storms");
    }

    /** The forecast track of one storm. */
    public static String stationsUrl(String basinId, int govId) {
        return build("tropical/forecasts", "basin", basinId, "gov", String.valueOf(govId));
    }

    /** The place nearest to a coordinate. */
    public static String geopositionUrl(double latitude, double longitude) {
        return build("locations/geoposition", "q", latitude + "," + longitude);
    }

    /** The radar page centred on a coordinate. */
    public static String buildRadarUrl(double longitude, double latitude) {
        return build("radar", "lat", String.valueOf(latitude), "lon", String.valueOf(longitude));
    }
}
