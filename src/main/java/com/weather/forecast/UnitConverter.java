/*
 * Formats values given in imperial units (°F, mph, miles, inHg, inches) as display text passed to
 * callbacks. The unit comes either from a PrefsStore setting or from an explicit code. An unknown
 * code means the callback is never called. Numeric helpers round conversions to two decimals,
 * scale between sp, dp and pixels, and compute great-circle distance.
 */
package com.weather.forecast;

import android.content.Context;

public class UnitConverter {
    public static void formatTemperatureSetting(double temperature, TextCallback callback){
        // Default 0 means Celsius; PrefsStore.init must already have run.
        int a = PrefsStore.getInt("UNIT_TEMPERATURE",0);
        // Exactly 1000 is treated as no data and shown as "NaN".
        if (temperature == (double) 1000){
            callback.accept("NaN");
        }else {
            if (a == 1){
                // 71.6 °F shows as "72 ℉", and on the Celsius path as (71.6 − 32) / 1.8 = 22,
                // giving "22 ℃".
                callback.accept(Math.round(temperature)+" ℉");
            }else if (a == 0){
                callback.accept(fahrenheitToCelsius(temperature)+" ℃");
            }
        }
    }

    public static void formatTemperatureSettingUnits(double temperature, StringUnitCallback callback){
        int a = PrefsStore.getInt("UNIT_TEMPERATURE",0);
        if (temperature == (double) 1000){
            callback.accept("NaN","");
        }else {
            if (a == 1){
                callback.accept(String.valueOf(Math.round(temperature))," ℉");
            }else if (a == 0){
                callback.accept(String.valueOf(fahrenheitToCelsius(temperature))," ℃");
            }
        }
    }

    public static void formatTemperature(int unitType,double temperature, StringUnitCallback callback){
        if (temperature == (double) 1000){
            callback.accept("NaN","");
        }else {
            if (unitType == 1){
                callback.accept(String.valueOf(Math.round(temperature))," ℉");
            }else if (unitType == 0){
                callback.accept(String.valueOf(fahrenheitToCelsius(temperature))," ℃");
            }
        }
    }

    /**
     * There is no 1000 check here, so 1000 °F with code 0 formats as "538 ℃".
     */
    public static void formatTemperatureByUnit(int unitType,double temperature, TextCallback callback){
        if (unitType == 1){
            callback.accept(Math.round(temperature)+" ℉");
        }else if (unitType == 0){
            callback.accept(fahrenheitToCelsius(temperature)+" ℃");
        }
    }

    public static void formatWindSetting(double value, TextCallback callback){
        // Default 2 is km/h; e.g. 10 mph gives 16.09 km/h.
        int a = PrefsStore.getInt("UNIT_WIND",2);
        if (a == 2){
            callback.accept(mphToKmh(value)+" km/h");
        }else if (a == 1){
            // The mph value is printed unrounded, e.g. "10.0 mi/h".
            callback.accept(value+" mi/h");
        }else if (a == 0){
            callback.accept(mphToMs(value)+" m/s");
        }
    }

    /**
     * The number and the unit (with a leading space) are passed separately, so the caller can
     * style them apart.
     */
    public static void formatWindByUnit(int unit,double value, NumericUnitCallback callback){
        if (unit == 2){
            callback.accept(mphToKmh(value)," km/h");
        }else if (unit == 1){
            callback.accept(value," mi/h");
        }else if (unit == 0){
            callback.accept(mphToMs(value)," m/s");
        }
    }

    public static void formatDistanceSetting(double value, TextCallback callback){
        int a = PrefsStore.getInt("UNIT_DISTANCE",0);
        if (a == 0){
            callback.accept(value+" mile");
        }else if (a == 1){
            callback.accept(milesToKm(value)+" km");
        }
    }

    public static void formatDistanceByUnit(int unit,double value, TextCallback callback){
        if (unit == 0){
            callback.accept(value+" mile");
        }else if (unit == 1){
            callback.accept(milesToKm(value)+" km");
        }
    }

    public static void formatPressureSetting(double value, TextCallback callback){
        int a = PrefsStore.getInt("UNIT_PRESSURE",0);
        if (a == 0){
            callback.accept(value+" inHg");
        }else if (a == 1){
            // 29.92 inHg gives 759.97 mmHg, or 1013.21 hPa on code 2.
            callback.accept(inchesToMm(value)+" mmHg");
        }else if (a == 2){
            callback.accept(inHgToHpa(value)+" hPa");
        }
    }

    public static void formatPrecipitationByUnit(int unit,double value, TextCallback callback){
        if (unit == 0){
            callback.accept(value+" in");
        }else if (unit == 1){
            callback.accept(inchesToMmRounded(value)+" mm");
        }
    }

    public static int spToPx(Context context,float sp) {
        if (context == null){
            return 0;
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest integer; 14 sp at
        // scaledDensity 2.625 is 36.75 + 0.5, which gives 37.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float pxToSp(Context context,float px) {
        // The int cast means the returned float is always a whole number.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int dpToPx(Context context,float dpValue) {
        if (context == null){
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float mmToInches(Context context,float mm){
        if (context == null){
            return 0.0f;
        }
        return context.getResources().getDisplayMetrics().xdpi * (mm / 10.0f) * 0.03937008f;
    }

    public static int fahrenheitToCelsius(double a){
        double b = a - 32;
        // Math.round returns a long, which is narrowed to int.
        return (int) Math.round(b / 1.8);
    }

    public static double mphToKmh(double a){
        double b = a * 1.609344;
        // Multiply by 100, round, and divide by 100 to keep two decimals; the same pattern appears
        // in the converters below.
        b = Math.round(b * 100);
        return b / 100;
    }

    public static double milesToKm(double a){
        double b = a * 1.609344;
        b = Math.round(b * 100);
        return b / 100;
    }

    public static double mphToMs(double a){
        double b = a * 0.44704;
        b = Math.round(b * 100);
        return b / 100;
    }

    public static double msToMph(double a){
        // Divides by the miles-to-kilometres factor, so a kilometre value comes back in miles;
        // e.g. 16.09 gives 10.0.
        double b = a / 1.609344;
        b = Math.round(b * 100);
        return b / 100;
    }

    public static double inchesToMm(double a){
        double b = a * 25.4;
        b = Math.round(b * 100);
        return b / 100;
    }

    public static double inchesToMmRounded(double a){
        double b = a * 25.4;
        b = Math.round(b * 100);
        return b / 100;
    }

    public static double inHgToHpa(double a){
        double b = a * 33.8638816;
        b = Math.round(b * 100);
        return b / 100;
    }

    public static double toRadians(double a){
        return a * Math.PI / 180;
    }

    /**
     * Longitudes come before latitudes in the parameter list, both in degrees.
     */
    public static double haversineKm(double slng,double elng,double slat,double elat){
        double lat1 = toRadians(slat);
        double lat2 = toRadians(elat);
        double lng1 = toRadians(slng);
        double lng2 = toRadians(elng);
        double a = lat1 - lat2;
        double b = lng1 - lng2;
        // Haversine central angle in radians.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2)));
        // Multiplies by Earth's equatorial radius in kilometres.
        s = s * 6378.137;
        // Converts kilometres to miles, so the returned distance is in miles rounded to two
        // decimals.
        s = msToMph(s);
        return s;
    }

    public interface TextCallback{
        void accept(String text);
    }

    public interface NumericUnitCallback{
        void accept(double value,String unit);
    }

    public interface StringUnitCallback{
        void accept(String value,String unit);
    }

}
