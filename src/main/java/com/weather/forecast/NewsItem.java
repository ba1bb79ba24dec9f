package com.weather.forecast;

import java.util.List;

/**
 * One news page: its code, its address, the script run once it has loaded, and the related links
 * offered in the screen's link menu.
 */
public class NewsItem {
    private final String code;
    private final String url;
    private final String js;
    private final List<String> links;

    public NewsItem(String code, String url, String js, List<String> links) {
        this.code = code;
        this.url = url;
        this.js = js;
        this.links = links;
    }

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getJs() {
        return js;
    }

    public List<String> getLinks() {
        return links;
    }
}
