/*
 * Builds the JSON payload that HttpClient2 encrypts into the data header. The constructor collects
 * device, app and channel fields from DeviceInfo, Build and AppSettings, and toJsonString merges
 * in a caller's map. Empty values are dropped at collection time, so a field such as gaid is
 * simply absent until it is known. HttpClient2 creates a new instance for each request, so each
 * request gets a fresh t_stamp.
 */
package com.weather.forecast;

import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RequestParams {
    public HashMap<String, String> params = new HashMap<>();

    public RequestParams() {
        addCommonParams();
    }

    /**
     * Numeric values are turned into strings and are never empty, so v_code and t_zone always
     * appear, even when they are 0.
     */
    public final void addCommonParams() {
        putIfNotEmpty("u_id", DeviceInfo.getUid());
        putIfNotEmpty("v_name", DeviceInfo.getVersionName());
        putIfNotEmpty("v_code", String.valueOf(DeviceInfo.getVersionCode()));
        putIfNotEmpty("s_code", Build.VERSION.RELEASE);
        putIfNotEmpty("gaid", DeviceInfo.getGaid());
        putIfNotEmpty("and_id", DeviceInfo.getAndroidId());
        putIfNotEmpty("reso", DeviceInfo.getScreenResolution());
        putIfNotEmpty("mod", Build.MODEL);
        putIfNotEmpty("bra", Build.BRAND);
        putIfNotEmpty("oper", DeviceInfo.getSimOperator3());
        putIfNotEmpty("lan", DeviceInfo.getLanguage());
        putIfNotEmpty("src", AppSettings.getInstance().getSource());
        putIfNotEmpty("src_sub", AppSettings.getInstance().getSubSource());
        putIfNotEmpty("app_id", DeviceInfo.getAppId());
        putIfNotEmpty("chl", AppSettings.getInstance().getChannel());
        // Milliseconds since the epoch, taken when this instance is constructed.
        putIfNotEmpty("t_stamp", String.valueOf(System.currentTimeMillis()));
        // The offset captured at DeviceInfo.init; it is not recomputed here.
        putIfNotEmpty("t_zone", String.valueOf(DeviceInfo.getTimeZoneOffset()));
    }

    public final void putIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    /**
     * Common fields go in first and caller values after, so a caller key equal to a common key,
     * such as t_stamp, replaces the common value.
     */
    public String toJsonString(Map<String, String> paramsMap) {
        String jsString = "";
        try {
            JSONObject object = new JSONObject();
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                object.put(next, params.get(next));
            }
            if (paramsMap != null) {
                Iterator<String> iterator1 = paramsMap.keySet().iterator();
                while (iterator1.hasNext()) {
                    String next = iterator1.next();
                    String value = paramsMap.get(next);
                    // Null caller values are skipped. The others are URL-encoded as UTF-8, so "a
                    // b" is sent as a+b, while the common fields stay unencoded.
                    if (value != null) {
                        object.put(next, URLEncoder.encode(value, "UTF-8"));
                    }
                }
            }
            jsString = object.toString();
        } catch (Exception e) {
        }
        // If any step throws, the empty string is returned rather than partial JSON, and callers
        // still encrypt and send it.
        return jsString;
    }

}
