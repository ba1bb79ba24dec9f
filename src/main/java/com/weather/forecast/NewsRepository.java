package com.weather.forecast;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The news pages, served by the weather host (HostConfig.primaryHost) under /news/<code>. The
 * link menu of a page lists the other news pages.
 */
public class NewsRepository {
    public static final String[] CODES = {"world", "local", "health"};

    public static String urlFor(String code) {
        return HostConfig.primaryHost + "/news/" + code;
    }

    /** Returns null for an unknown or missing code. */
    public static NewsItem findByCode(String code) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(HostConfig.primaryHost)) {
            return null;
        }
        boolean known = false;
        List<String> links = new ArrayList<>();
        for (String c : CODES) {
            if (c.equals(code)) {
                known = true;
            } else {
                links.add(urlFor(c));
            }
        }
        return known ? new NewsItem(code, urlFor(code), "", links) : null;
    }
}
