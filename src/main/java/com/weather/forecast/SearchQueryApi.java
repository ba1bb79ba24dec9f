package com.weather.forecast;

/**
 * Turns the typed search text into the query value of the city search URL (UrlBuilder encodes
 * it).
 */
public class SearchQueryApi {

    public static String convert(String text) {
        return text == null ? "" : text.trim();
    }
}
