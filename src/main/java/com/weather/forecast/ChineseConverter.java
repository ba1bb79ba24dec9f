package com.weather.forecast;

import android.icu.text.Transliterator;

/** Turns Simplified Chinese text into Traditional Chinese, for the tw and hk locales. */
public class ChineseConverter {
    public static String convert(String text) {
        if (text == null) return null;
        try {
            return Transliterator.getInstance("Hans-Hant").transliterate(text);
        } catch (Exception e) {
            return text;
        }
    }
}
