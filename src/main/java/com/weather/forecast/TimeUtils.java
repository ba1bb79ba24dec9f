/*
 * Date and time helpers built on java.util.Calendar in the default time zone and on Android's
 * DateUtils formatting. Most methods pass their timestamp through toMillis first, so callers may
 * give seconds or milliseconds. The "Now" and "current" variants just supply
 * System.currentTimeMillis(). calendarOf is the common route for field lookups, and the week
 * helpers wind a Calendar back to Sunday before stepping forward one day at a time.
 */
package com.weather.forecast;

import android.content.Context;
import android.text.format.DateUtils;

import com.weather.forecast.campweather.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeUtils {
    public static long daysSince(long originTimeStamp) {
        if (originTimeStamp == 0L) {
            return 0;
        }
        // Counts whole days from local midnight of the origin's day, so an origin of 23:00
        // yesterday gives 1 at 00:30 today. The origin must be in milliseconds, because startOfDay
        // does not apply toMillis.
        return (System.currentTimeMillis() - startOfDay(originTimeStamp)) / (1000 * 60 * 60 * 24);
    }


    public static long toMillis(long time) {
        // Any value of at most 10 characters is taken as seconds and multiplied by 1000, so
        // 1700000000 becomes 1700000000000. A minus sign counts as a character, and small or
        // negative values are scaled as well.
        if (String.valueOf(time).length() <= 10) {
            time *= 1000;
        }
        return time;
    }


    public static String formatDateTime(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, toMillis(timestamp), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR);
    }


    public static long hoursBetween(long second, long first) {
        // Arguments are milliseconds and do not go through toMillis. Partial hours round up, so a
        // 90-minute gap gives 1.5 and returns 2. A negative gap rounds toward zero, so -1.5 gives
        // -1.
        float diff = (second - first) / 60.0f / 60 / 1000;
        return (long) Math.ceil(diff);
    }

    public static boolean isPastDay(long timestamp) {
        long millis = System.currentTimeMillis();
        Calendar calendar = calendarOf(timestamp);
        // Moves to 23:59:59 of the day after the timestamp's day, keeping the timestamp's
        // milliseconds. A Monday timestamp therefore counts as past only from Wednesday.
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.SECOND, 59);
        return millis > calendar.getTimeInMillis();
    }


    public static int currentHour() {
        return hourOf(System.currentTimeMillis());
    }

    public static String formatCurrentDateTime(Context context) {
        return formatDateTime(context, System.currentTimeMillis());
    }

    public static String formatCurrentTime(Context context) {
        return formatDateTimeWeekday(context, System.currentTimeMillis());
    }

    public static int dayOfMonthNow() {
        return dayOfMonth(System.currentTimeMillis());
    }

    public static String formatCurrentDate(Context context) {
        return formatDateLong(context, System.currentTimeMillis());
    }

    public static String[] getWeekDates() {
        String[] dates = new String[14];
        Calendar calendar = nowCalendar();
        // Winds back to the latest Sunday, or stays on today if it is Sunday, then records the
        // day-of-month numbers of 14 consecutive days, which wrap at month end (for example 30,
        // 31, 1).
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_WEEK, -1);
        }
        for (int i = 0; i < 14; i++) {
            dates[i] = String.valueOf(calendar.get(Calendar.DATE));
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    public static long addToDate(long timestamp, int field, int amount) {
        Calendar calendar = nowCalendar();
        calendar.setTimeInMillis(toMillis(timestamp));
        calendar.add(field, amount);

        return calendar.getTimeInMillis();
    }

    public static String formatDateLong(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, toMillis(timestamp),
                DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatShortDateNow(Context context) {
        return formatShortDate(context, System.currentTimeMillis());
    }

    public static String formatShortDate(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, toMillis(timestamp), DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public static Calendar nowCalendar() {
        return calendarOf(System.currentTimeMillis());
    }

    public static int monthOf(long millis) {
        return calendarOf(millis).get(Calendar.MONTH) + 1;
    }

    public static int yearOf(long millis) {
        return calendarOf(millis).get(Calendar.YEAR);
    }

    public static int currentYear() {
        return yearOf(System.currentTimeMillis());
    }

    public static int hourOf(long millis) {
        return calendarOf(millis).get(Calendar.HOUR_OF_DAY);
    }

    public static String formatFullDateTime(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, toMillis(timestamp), DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_SHOW_TIME);
    }

    public static String padNumber(int number, int length) {
        // A length of 1 pads to two digits, so 7 becomes "07". Wider values are kept whole, so 123
        // stays "123". Any other length returns the number unpadded.
        DecimalFormat formatter = new DecimalFormat("00");
        if (length == 1) {
            return formatter.format(number);
        }
        return String.valueOf(number);
    }

    public static long startOfDay(long millis) {
        // Takes raw milliseconds without toMillis and zeroes the time fields in the default zone.
        Calendar calendar = nowCalendar();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String formatFullDateNow(Context context) {
        return formatFullDateTime(context, System.currentTimeMillis());
    }

    public static int minuteOf(long millis) {
        return calendarOf(millis).get(Calendar.MINUTE);
    }

    public static String formatDuration(long duration) {
        // Splits milliseconds into two-digit parts, so 3725000 gives 1 h, 2 min and 5 s, formatted
        // as "01:02:05". Hours do not wrap at 24.
        long hours = duration / (1000 * 60 * 60);
        long minutes = (duration % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (duration % (1000 * 60)) / 1000;

        return padNumber((int) hours, 1) + ":" + padNumber((int) minutes, 1) + ":" + padNumber((int) seconds, 1);
    }

    /**
     * Type 0 sets the hour of today with minute 0 but keeps the current seconds and milliseconds.
     * Type 1 sets the day of this month and keeps the time of day. Any other type returns the
     * current time. Calendar is lenient by default, so out-of-range values roll over into the next
     * day or month.
     */
    public static long buildTimeMillis(int hourOrDay, int type) {
        Calendar calendar = nowCalendar();
        if (type == 0) {
            calendar.set(Calendar.HOUR_OF_DAY, hourOrDay);
            calendar.set(Calendar.MINUTE, 0);
        } else if (type == 1) {
            calendar.set(Calendar.DAY_OF_MONTH, hourOrDay);
        }
        return calendar.getTimeInMillis();
    }

    public static Calendar calendarOf(long timestamp) {
        Date date = new Date();
        date.setTime(toMillis(timestamp));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static int dayOfMonth(long millis) {
        return calendarOf(millis).get(Calendar.DAY_OF_MONTH);
    }


    public static boolean isOlderThanTwoHours(long originTimeStamp) {
        if (originTimeStamp == 0L) {
            return false;
        }
        // Integer division drops partial hours, so exactly 2 h qualifies but 1 h 59 min does not.
        // The timestamp must be in milliseconds.
        long timeSpan = ((System.currentTimeMillis() - originTimeStamp) / (1000 * 60 * 60));
        return timeSpan >= 2;
    }

    public static int timezoneOffset() {
        try {
            TimeZone tz = TimeZone.getDefault();
            return tz.getOffset(System.currentTimeMillis());
        } catch (Exception e) {
            return -1;
        }
    }


    public static List<CalendarDay> getWeekCalendarDays() {
        List<CalendarDay> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Starts one week back and winds to that week's Sunday. The loop then covers 21 days: the
        // previous, current and next Sunday-started weeks.
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            calendar.add(Calendar.DAY_OF_WEEK, -1);
        }

        String[] months = NewWeatherApp.getInstance().getResources().getStringArray(R.array.day_labels);
        for (int i = 0; i < 21; i++) {
            String week = formatDateTimeWeekday(NewWeatherApp.getInstance(), calendar.getTimeInMillis());
            // The label comes from the loop index modulo the day_labels length, not from the
            // calendar, so labels follow the day_labels order starting from Sunday.
            String month = months[i % months.length];
            String date = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            // Builds a yyyyMMdd string from the year, the zero-based month plus 1 and the day of
            // month, with month and day padded by padNumber's two-digit mode, so month 3 and day 9
            // give "03" and "09".
            String urlDate = calendar.get(Calendar.YEAR) + padNumber(calendar.get(Calendar.MONTH) + 1, 1) + padNumber(calendar.get(Calendar.DAY_OF_MONTH), 1);
            CalendarDay day = new CalendarDay(week, month, date, urlDate);
            list.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }


    public static String formatDateTimeWeekday(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, toMillis(timestamp), DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_DATE);
    }


    public static int minuteNow() {
        return minuteOf(System.currentTimeMillis());
    }


    public static String formatDateWithTime(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, toMillis(timestamp), DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }
}
