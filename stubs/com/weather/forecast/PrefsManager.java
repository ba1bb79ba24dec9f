// Stand-in for the remote config service (Firebase Remote Config under the app's name): values
// come from the defaults XML the app registers; fetch() fails plainly, since no backend is reachable.
package com.weather.forecast;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PrefsManager {
    private static final PrefsManager instance = new PrefsManager();
    private final Map<String, String> defaults = new HashMap<>();
    public ConfigSettings configSettings;

    public static PrefsManager getInstance() {
        return instance;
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

    public Task<Void> fetch() {
        Task<Void> task = new Task<>();
        task.complete(null, new IOException("remote config service is not reachable"));
        return task;
    }

    public synchronized String getString(String key) {
        String value = defaults.get(key);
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
