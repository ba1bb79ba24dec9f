/*
 * Static wrapper over one private SharedPreferences file, SP_Storage, with typed put and get
 * helpers. init must run before any other method, because the static preferences field stays null
 * until then. For each type, the two-argument writer calls the three-argument one with sync set to
 * true. With sync true, commit blocks until the value is written; with sync false, apply updates
 * memory at once and writes in the background. The OrEmpty and OrZero getters supply fixed
 * defaults.
 */
package com.weather.forecast;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PrefsStorage {

    public static SharedPreferences preferences;

    public static void init() {
        preferences = NewWeatherApp.getContext().getSharedPreferences("SP_Storage", Context.MODE_PRIVATE);
    }

    public static void putString4(@NonNull String key, String value) {
        putString3(key, value, true);
    }

    /**
     * Each call opens and finishes its own editor, so consecutive puts are written one by one
     * rather than batched.
     */
    public static void putString3(@NonNull String key, String value, boolean sync) {
        if (sync) {
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * The default is returned only when the key is absent. Reading a key stored under another type
     * throws ClassCastException, so each key should keep one type.
     */
    public static String getString(@NonNull String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putBoolean4(@NonNull String key, boolean value, boolean sync) {
        if (sync) {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static void putBoolean3(@NonNull String key, boolean value) {
        putBoolean4(key, value, true);
    }

    public static boolean getBoolean(@NonNull String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    public static void putLong4(@NonNull String key, long value, boolean sync) {
        if (sync) {
            preferences.edit().putLong(key, value).commit();
        } else {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public static void putLong3(@NonNull String key, long value) {
        putLong4(key, value, true);
    }


    public static void putInt4(@NonNull String key, int value) {
        putInt3(key, value, true);
    }

    public static void putInt3(@NonNull String key, int value, boolean sync) {
        if (sync) {
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public static long getLong(@NonNull String key, long value) {
        return preferences.getLong(key, value);
    }

    public static int getInt(@NonNull String key, int value) {
        return preferences.getInt(key, value);
    }

    /**
     * An absent key gives an empty string, so callers need no null check.
     */
    public static String getStringOrEmpty(@NonNull String key) {
        return getString(key, "");
    }

    public static long getLongOrZero(@NonNull String key) {
        return getLong(key, 0L);
    }

    public static int getIntOrZero(@NonNull String key) {
        return getInt(key, 0);
    }


}
