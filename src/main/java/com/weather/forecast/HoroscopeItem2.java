package com.weather.forecast;

/** One zodiac sign as the horoscope lists show it: icon, name and date range. */
public class HoroscopeItem2 {
    public int horoscopeIcon;
    public String horoscopeName;
    public String horoscopeDate;

    public HoroscopeItem2(int horoscopeIcon, String horoscopeName, String horoscopeDate) {
        this.horoscopeIcon = horoscopeIcon;
        this.horoscopeName = horoscopeName;
        this.horoscopeDate = horoscopeDate;
    }

    public int getHoroscopeIcon() {
        return horoscopeIcon;
    }

    public String getHoroscopeName() {
        return horoscopeName;
    }

    public String getHoroscopeDate() {
        return horoscopeDate;
    }
}
