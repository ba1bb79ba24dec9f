package com.weather.forecast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Turns the typed search text into the query value of the city search URL. */
public class SearchQueryApi {

    public static String convert(String text) {
        String query = text == null ? "" : text.trim();
        try {
            return URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return query;
        }
    }
}
