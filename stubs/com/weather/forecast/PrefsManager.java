// Stand-in for the remote config service (Firebase Remote Config under the app's name): the
// defaults XML the app registers, overlaid by the values that fetch() reads from the weather
// service stand-in's config request (<weather_domain>config, a JSON object of key to value). As the
// client does, it keeps the last fetched values across starts (private preferences file
// "remote_config") and reads them back when it is made.
package com.weather.forecast;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PrefsManager {
    private static final PrefsManager instance = new PrefsManager();
    private final Map<String, String> defaults = new HashMap<>();
    /** The values of the last successful fetch; they replace the previous fetch's whole set. */
    private Map<String, String> fetched = new HashMap<>();
    public ConfigSettings configSettings;

    public static PrefsManager getInstance() {
        return instance;
    }

    private PrefsManager() {
        if (NewWeatherApp.getContext() != null) {
            for (Map.Entry<String, ?> e : stored().getAll().entrySet()) fetched.put(e.getKey(), (String) e.getValue());
        }
    }

    private static SharedPreferences stored() {
        return NewWeatherApp.getContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    /** Reads a <defaultsMap> of <entry><key/><value/></entry> from res/xml. */
    public synchronized void setDefaultsResource(int resId) {
        try (XmlResourceParser parser = NewWeatherApp.getContext().getResources().getXml(resId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConfigSettings(ConfigSettings settings) {
        this.configSettings = settings;
    }

    /** Sets default values in code, as the remote-config client's setDefaultsAsync(Map) does. */
    public synchronized void setDefaults(Map<String, String> values) {
        defaults.putAll(values);
    }

    /** Fetches off the main thread; the task completes on the main thread, failed or not. */
    public Task<Void> fetch() {
        final Task<Void> task = new Task<>();
        final String url = UrlBuilder.base() + "config";
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Exception error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                    JSONObject values = JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
                    Map<String, String> next = new HashMap<>();
                    for (String key : values.keySet()) next.put(key, values.getString(key));
                    synchronized (this) {
                        fetched = next;
                    }
                    SharedPreferences.Editor editor = stored().edit().clear();
                    for (Map.Entry<String, String> e : next.entrySet()) editor.putString(e.getKey(), e.getValue());
                    editor.commit();
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                error = e;
            }
            final Exception result = error;
            main.post(() -> task.complete(null, result));
        }, "remote-config-fetch").start();
        return task;
    }

    public synchronized String getString(String key) {
        String value = fetched.containsKey(key) ? fetched.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key).trim().toLowerCase();
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on");
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
