/*
 * Holds one sign's daily horoscope as public fields with bean accessors for fastjson to fill. The
 * three star ratings stay strings, so any caller that compares or sums them has to parse them
 * first.
 */
package com.weather.forecast;

/**
 * One sign's horoscope for a day, parsed by fastjson. The star values are integer strings from 1
 * to 5.
 */
public class HoroscopeRating {
    /**
     * These fields carry no JSONField names, so the JSON keys must match the field names as
     * written (sign, general, starLove, starFinance, starHealth).
     */
    public String sign;
    public String general;
    public String starLove;
    public String starFinance;
    public String starHealth;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGeneral() {
        return general;
    }

    public void setGeneral(String general) {
        this.general = general;
    }

    public String getStarLove() {
        return starLove;
    }

    public void setStarLove(String starLove) {
        this.starLove = starLove;
    }

    public String getStarFinance() {
        return starFinance;
    }

    public void setStarFinance(String starFinance) {
        this.starFinance = starFinance;
    }

    public String getStarHealth() {
        return starHealth;
    }

    public void setStarHealth(String starHealth) {
        this.starHealth = starHealth;
    }
}
