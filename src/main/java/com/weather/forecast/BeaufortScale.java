/*
 * Turns a wind speed in miles per hour into a localized Beaufort force label: the speed is
 * converted to metres per second, matched against ascending upper bounds to pick a force number,
 * and that number is formatted into a string resource.
 */
package com.weather.forecast;

import android.content.Context;

import com.weather.forecast.campweather.R;

public class BeaufortScale {
    public static String describe(Context context, double mph) {
        // mphToMs rounds to two decimals, so the bounds are compared with the rounded value; e.g.
        // 10 mph gives 4.47 m/s, which falls in the ≤ 5.4 band, force 3.
        double ms = UnitConverter.mphToMs(mph);
        int force = 0;
        if (0 <= ms && ms <= 0.2) {
            force = 0;
        } else if (ms <= 1.5) {
            force = 1;
        } else if (ms <= 3.3) {
            force = 2;
        } else if (ms <= 5.4) {
            force = 3;
        } else if (ms <= 7.9) {
            force = 4;
        } else if (ms <= 10.7) {
            force = 5;
        } else if (ms <= 13.8) {
            force = 6;
        } else if (ms <= 17.1) {
            force = 7;
        } else if (ms <= 20.7) {
            force = 8;
        } else if (ms <= 24.4) {
            force = 9;
        } else if (ms <= 28.4) {
            force = 10;
        } else if (ms <= 32.6) {
            force = 11;
        } else if (ms <= 36.9) {
            force = 12;
        } else if (ms <= 41.4) {
            force = 13;
        } else if (ms <= 46.1) {
            force = 14;
        } else if (ms <= 50.9) {
            force = 15;
        } else if (ms <= 56.0) {
            force = 16;
        } else if (ms <= 61.2) {
            force = 17;
        } else {
            force = 17;
        }
        String res = "";
        // An input of -1 gets the R.string.m_ text instead of a force; the force computed for it
        // above is 1, because negative speeds fail the first test but pass the second.
        if (mph == -1) {
            res = context.getString(R.string.m_);
        } else {
            res = context.getString(R.string.fc, force);
        }
        return res;
    }
}
