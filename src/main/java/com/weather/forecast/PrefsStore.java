/*
 * Wraps one private SharedPreferences file behind static methods. init must run before any get or
 * put, because prefs is null until then. Every put goes through one lazily created editor. The
 * Async variants call apply, and the numbered variants call commit when sync is true.
 */
package com.weather.forecast;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PrefsStore {
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    public static void init(Context context) {
        // Uses the application context, so the static field retains no Activity.
        prefs = context.getApplicationContext().getSharedPreferences(
                "userInformation",
                Context.MODE_PRIVATE);
        // The editor belongs to the prefs it was made from; a new init makes a new one.
        editor = null;
    }

    public static SharedPreferences.Editor getEditor() {
        if (editor == null) {
            // commit or apply writes the change from each put at once, so nothing stays pending on
            // the shared editor between calls.
            editor = prefs.edit();
        }
        return editor;
    }

    public static String getStringOrEmpty(@NonNull String key) {
        // A missing key yields the empty string.
        return getString(key, "");
    }

    public static String getString(@NonNull String key, @NonNull String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void putStringAsync(@NonNull String key, @NonNull String value) {
        putString2(key, value, false);
    }

    public static void putString2(@NonNull String key, @NonNull String value, boolean sync) {
        if (sync) {
            // commit blocks until the write finishes and its boolean result is discarded; apply
            // updates memory at once and writes to disk in the background.
            getEditor().putString(key, value).commit();
        } else {
            getEditor().putString(key, value).apply();
        }
    }

    public static int getInt(@NonNull String key, int defaultValue) {
        // SharedPreferences throws ClassCastException if the stored value under this key has a
        // different type.
        return prefs.getInt(key, defaultValue);
    }

    public static void putIntAsync(@NonNull String key, int value) {
        putInt2(key, value, false);
    }

    public static void putInt2(@NonNull String key, int value, boolean sync) {
        if (sync) {
            getEditor().putInt(key, value).commit();
        } else {
            getEditor().putInt(key, value).apply();
        }
    }

    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putBooleanAsync(@NonNull String key, boolean value) {
        putBoolean2(key, value, false);
    }

    public static void putBoolean2(@NonNull String key, boolean value, boolean sync) {
        if (sync) {
            getEditor().putBoolean(key, value).commit();
        } else {
            getEditor().putBoolean(key, value).apply();
        }
    }

    public static long getLong(@NonNull String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public static void putLongAsync(@NonNull String key, long value) {
        putLong2(key, value, false);
    }

    /**
     * Same commit/apply choice as putString2.
     */
    public static void putLong2(@NonNull String key, long value, boolean sync) {
        if (sync) {
            getEditor().putLong(key, value).commit();
        } else {
            getEditor().putLong(key, value).apply();
        }
    }
}
