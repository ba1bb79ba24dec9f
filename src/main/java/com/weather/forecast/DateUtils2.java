package com.weather.forecast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats the current time with a SimpleDateFormat pattern, such as "HH:mm" or "yyyyMMdd". */
public class DateUtils2 {

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
