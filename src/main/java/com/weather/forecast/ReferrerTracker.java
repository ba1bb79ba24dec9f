package com.weather.forecast;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class that extracts the campaign source details from
 * a referrer string and reports it to the server.
 */
public class ReferrerTracker {
    public static ReferrerTracker instance;

    /**
     * Lazily creates the single instance, checking again under the class lock so two threads don't
     * both construct one.
     */
    public static ReferrerTracker getInstance() {
        if (instance == null) {
            synchronized (ReferrerTracker.class) {
                if (instance == null) {
                    instance = new ReferrerTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Parse the referrer string and send it to the server.
     *
     * @param referrer the raw referrer query string
     */
    public void reportReferrer(String referrer) {
        // Parsing runs first and may store campaign details. The GET is sent whatever parsing
        // decided, and it carries the raw, undecoded referrer.
        parseReferrer(referrer);
        Map<String, String> params = new HashMap<>();
        params.put("ref", referrer);

        Map<String, String> headers = new HashMap<>();
        headers.put("a_id", DeviceInfo.getAppId());
        headers.put("t_stamp", String.valueOf(System.currentTimeMillis()));

        HttpClient2.getInstance().sendGet(HostConfig.primaryHost, params, headers, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                // Only a success response sets the reported flag. A failure leaves it unchanged.
                AppSettings.getInstance().setReferrerReported(true);
            }

            @Override
            public void onFailure(NetworkException error) {

            }
        });
    }

    /**
     * Parse the referrer string and store campaign details in the app settings.
     *
     * @param referrer the raw referrer query string
     */
    public final void parseReferrer(String referrer) {
        // Nothing is stored unless the referrer is non-empty, contains the app id, and no referrer
        // was stored before. So the first accepted referrer is kept for good.
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        if (!referrer.contains(DeviceInfo.getAppId())) {
            return;
        }

        if (!TextUtils.isEmpty(AppSettings.getInstance().getReferrer())) {
            return;
        }
        // If decoding throws, the undecoded string is stored and parsed as is.
        try {
            referrer = URLDecoder.decode(referrer, "utf-8");
        } catch (Exception e) {
        }
        String appId = DeviceInfo.getAppId();
        AppSettings.getInstance().setReferrer(referrer);
        // parseQuery lowercases keys, so the appId lookup below matches only when getAppId() has
        // no upper-case letters.
        Map<String, String> params = parseQuery(referrer.toLowerCase());

        // utm_source and utm_campaign are stored only when the app-id key is present.
        if (params.containsKey(appId)) {
            String id = params.get(appId);
            AppSettings.getInstance().setReferrerId(id);
            if (params.containsKey("utm_source")) {
                String utmSource = params.get("utm_source");
                AppSettings.getInstance().setUtmSource(utmSource);
            }
            if (params.containsKey("utm_campaign")) {
                String utmCampaign = params.get("utm_campaign");
                AppSettings.getInstance().setUtmCampaign(utmCampaign);
            }
        }
    }

    /**
     * Convert a URL query string into a key-value map.
     *
     * @param url the url or referrer string to parse
     * @return parsed query parameters
     */
    public final Map<String, String> parseQuery(String url) {
        Map<String, String> params = new HashMap<>();
        if (url.contains("?")) {
            url = url.substring(url.indexOf("?") + 1);
        }
        // A pair must split into exactly two parts. For example, "a=1&b&c=x=y&d=" yields only
        // {a=1}. A repeated key keeps its last value.
        String[] split = url.split("&");
        if (split.length > 0) {
            for (String param : split) {
                String[] keyValue = param.split("=");
                if (keyValue.length == 2) {
                    params.put(keyValue[0].toLowerCase(), keyValue[1].toLowerCase());
                }
            }
        }
        return params;
    }
}
