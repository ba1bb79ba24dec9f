package com.weather.forecast;

import java.util.List;

/** The Fortune_apear remote value: the locale tags where the horoscope is shown. */
public class HoroscopeFilter {
    public List<String> language;

    public List<String> getLanguage() { return language; }

    public void setLanguage(List<String> language) { this.language = language; }
}
