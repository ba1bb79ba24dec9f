/*
 * Splits a URL into its base and an ordered map of query parameters, lets callers add parameters,
 * and joins everything back in toString. setUrl clears the map, so it must come before addParam.
 * Keys are lowercased, and a later value for the same key replaces the earlier one while keeping
 * its original position.
 */
package com.weather.forecast;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Set;
import java.util.StringTokenizer;

public class UrlBuilder2 {

    public StringBuilder baseUrl;
    public LinkedHashMap<String, String> params;

    public UrlBuilder2() {
        params = new LinkedHashMap<>();
    }

    public UrlBuilder2 addParam(String key, String value) {
        // Null keys or values are ignored, and values are stored as given without URL encoding.
        if (key != null && value != null) {
            params.put(key.toLowerCase(), value);
        }
        return this;
    }

    public void setUrl(String url) {
        // An empty URL keeps any existing params, whereas the other branches clear them.
        if (TextUtils.isEmpty(url)) {
            baseUrl = new StringBuilder("");
            return;
        }
        params.clear();
        int pos = url.indexOf("?");
        if (pos == -1) {
            baseUrl = new StringBuilder(url);
            return;
        }
        String baseUrlString = url.substring(0, pos);
        baseUrl = new StringBuilder(baseUrlString);
        String paramString = url.substring(pos + 1);
        StringTokenizer tokenizer = new StringTokenizer(paramString, "&", false);
        while (tokenizer.hasMoreElements()) {
            String element = tokenizer.nextToken();
            // The limit of 2 splits only at the first equals sign, so a=b=c gives key a and value
            // b=c. Tokens without one, such as flag, are dropped.
            String[] pair = element.split("=", 2);
            if (pair != null && pair.length == 2) {
                addParam(pair[0], pair[1]);
            }
        }
    }

    @Override
    public String toString() {
        // With no base set, the result is just the query with a leading question mark.
        StringBuilder sb = new StringBuilder(baseUrl != null ? baseUrl.toString() : "");
        String query = buildQuery();
        if (!TextUtils.isEmpty(query)) {
            sb.append("?").append(query);
        }
        return sb.toString();
    }

    public String buildQuery() {
        StringBuilder sb = new StringBuilder();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append("&");
        }
        // Drops the trailing ampersand, so a=1&b=2& becomes a=1&b=2. With no params the result is
        // empty, and toString then adds no question mark.
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();
    }
}
