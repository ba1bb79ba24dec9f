/*
 * Reads and writes one SharedPreferences entry under a fixed key, choosing the typed getter or
 * putter by runtime type. The static sharedPrefs must be assigned before any get or set. Writes go
 * through apply, so they reach disk asynchronously, but later reads see them at once.
 */
package com.weather.forecast;

import android.content.SharedPreferences;

/**
 * A delegated property kept in SharedPreferences under its key. The type of the default picks
 * the preference type (String, Integer, Long, Boolean, Float).
 */
public class PreferenceProperty<T> {
    public static SharedPreferences sharedPrefs;
    public final String key;
    public final T defaultValue;

    public PreferenceProperty(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T getValue(Object thisRef, PropertyHandle property) {
        Object value;
        // The read type follows the default, not the stored value. Any other default type,
        // including null, is read as a String.
        if (defaultValue instanceof Integer) {
            value = sharedPrefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sharedPrefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sharedPrefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sharedPrefs.getFloat(key, (Float) defaultValue);
        } else {
            value = sharedPrefs.getString(key, (String) defaultValue);
        }
        // If the key holds a value of a different type than the default, the typed getter throws
        // ClassCastException.
        return (T) value;
    }

    public void setValue(Object thisRef, PropertyHandle property, T value) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // The write type follows the value, not the default. A null value goes to putString, which
        // removes the key, so the next read returns the default.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
