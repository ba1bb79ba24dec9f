package com.weather.forecast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the current time with a SimpleDateFormat pattern, such as "HH:mm" or "yyyyMMdd", in
 * Latin digits (Locale.US) like CalendarAdapter's dates, so a horoscope date keys the same cache.
 */
public class DateUtils2 {

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
