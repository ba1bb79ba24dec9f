package com.weather.forecast;

/**
 * One day of the three-week calendar strip: weekday label, day label, day of month and the
 * yyyyMMdd date used in requests.
 */
public class CalendarDay {
    public final String week;
    public final String month;
    public final String date;
    public final String urlDate;

    public CalendarDay(String week, String month, String date, String urlDate) {
        this.week = week;
        this.month = month;
        this.date = date;
        this.urlDate = urlDate;
    }
}
