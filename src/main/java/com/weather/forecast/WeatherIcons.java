/*
 * Maps an icon code, a precipitation amount and a phrase string to one internal weather type, and
 * maps that type to drawable names, drawable resource ids and SVGA animation paths. getWeatherCode
 * does the mapping, and the other methods call it and then choose a day or night variant. A night
 * variant is considered only when aboveHorizon is false and the type is 1, 2, 7 or 15. The
 * resource-id methods look the name up with Resources.getIdentifier, which returns 0 when no
 * drawable has that name.
 */
package com.weather.forecast;

public class WeatherIcons {
    public static String getIconName(int style, int iconCode, double precipitation, String precipitationType, boolean aboveHorizon) {
        int weatherType = getWeatherCode(iconCode, precipitation, precipitationType);
        boolean sunny = weatherType == 1 || weatherType == 2 || weatherType == 7 || weatherType == 15;
        // A style other than 0, 1 or 2 keeps this day template even when a night variant would
        // apply.
        String template = "weather_{0}_c";
        if (style == 2) {
            template = aboveHorizon || !sunny ? "weather_{0}_a" :
                    "weather_night_{0}_a";
        } else if (style == 1) {
            template = aboveHorizon || !sunny ? "weather_{0}_b" :
                    "weather_night_{0}_b";
        } else if (style == 0) {
            template = aboveHorizon || !sunny ? "weather_{0}_c" :
                    "weather_night_{0}_c";
        }
        return LocaleUtils.formatIndexed(template, weatherType);
    }

    public static int getIconResIdByType(int iconCode, double precipitation, int style, String precipitationType, boolean aboveHorizon) {
        return NewWeatherApp.getInstance().getResources().getIdentifier(getIconName(style, iconCode, precipitation, precipitationType, aboveHorizon),
                "drawable",
                NewWeatherApp.getInstance().getPackageName());
    }

    public static int getRealIconResId(int iconCode, double precipitation, String precipitationType, boolean aboveHorizon) {
        return NewWeatherApp.getInstance().getResources().getIdentifier(getRealIconName(iconCode, precipitation, precipitationType, aboveHorizon),
                "drawable",
                NewWeatherApp.getInstance().getPackageName());
    }

    public static String getRealIconName(int iconCode, double precipitation, String precipitationType, boolean aboveHorizon) {
        int weatherType = getWeatherCode(iconCode, precipitation, precipitationType);
        boolean sunny = weatherType == 1 || weatherType == 2 || weatherType == 7 || weatherType == 15;
        String template = aboveHorizon || !sunny ?
                "real_{0}" :
                "real_night_{0}";
        return LocaleUtils.formatIndexed(template, weatherType);
    }

    public static String getSvgaPath(int iconCode, double precipitation, String precipitationType, boolean aboveHorizon) {
        int type = getWeatherCode(iconCode, precipitation, precipitationType);
        // Only types 1 and 2 have night animations. Types 7 and 15, which do get night drawables,
        // use day animations here, and any type not listed falls back to sunny.svga.
        if (type == 1) {
            return aboveHorizon ? "weather/sunny.svga" : "weather/night_sunny.svga";
        } else if (type == 2) {
            return aboveHorizon ? "weather/cloudy.svga" : "weather/night_cloudy.svga";
        } else if (type == 3) {
            return "weather/overcast.svga";
        } else if (type == 4 || type == 5 || type == 7) {
            return "weather/rain_small.svga";
        } else if (type == 6) {
            return "weather/rain_big.svga";
        } else if (type == 8) {
            return "weather/thunder_shower.svga";
        } else if (type == 9 || type == 10) {
            return "weather/rain_storm.svga";
        } else if (type == 11) {
            return "weather/fog.svga";
        } else if (type == 12) {
            return "weather/haze.svga";
        } else if (type == 13) {
            return "weather/frost.svga";
        } else if (type == 14) {
            return "weather/blowing_sand.svga";
        } else if (type == 15 || type == 16 || type == 17) {
            return "weather/snow_small.svga";
        } else if (type == 18) {
            return "weather/snow_big.svga";
        } else if (type == 19) {
            return "weather/snow_storm.svga";
        } else if (type == 21 || type == 22) {
            return "weather/sand_storm.svga";
        } else if (type == 20) {
            return "weather/sleet.svga";
        } else if (type == 23) {
            return "weather/hot.svga";
        } else if (type == 24) {
            return "weather/cold.svga";
        } else {
            return "weather/sunny.svga";
        }
    }

    /**
     * At night this returns true whatever the code. By day it returns true for codes outside 1 to
     * 7, or when phrase contains one of the phrases also tested in getWeatherCode. phrase is read
     * only when the code is in 1 to 7.
     */
    public static boolean isSunny(int iconCode, String phrase, boolean day) {
        if (!day) {
            return true;
        }
        return iconCode < 1 || iconCode > 7 || phrase.contains("\u9634") || phrase.contains("\u9670") || phrase.contains("Overcast")
                || phrase.contains("\u0421\u043f\u043b\u043e\u0448\u043d\u0430\u044f \u043e\u0431\u043b\u0430\u0447\u043d\u043e\u0441\u0442\u044c")
                || phrase.contains("Couvert")
                || phrase.contains("\u0645\u0644\u0628\u062f \u0628\u0627\u0644\u063a\u064a\u0648\u0645")
                || phrase.contains("Cubierto");
    }

    public static int getWeatherCode(int iconCode, double precipitation, String precipitationType) {
        // The amount passes through UnitConverter.inchesToMmRounded once, so every threshold below
        // compares against that result, not the raw argument.
        precipitation = UnitConverter.inchesToMmRounded(precipitation);
        // The codes are tested in this order. Any code not listed, including 0 and negative codes,
        // falls through to type 1 at the end.
        if ((1 <= iconCode && iconCode <= 5) || iconCode == 34 || iconCode == 33) {
            return 1;
        } else if (iconCode == 6 || iconCode == 7 || (35 <= iconCode && iconCode <= 38)) {
            // overcast phrases in several languages
            if (
                    precipitationType.contains("\u9634") || precipitationType.contains("\u9670") || precipitationType.contains("Overcast")
                            || precipitationType.contains("\u0421\u043f\u043b\u043e\u0448\u043d\u0430\u044f \u043e\u0431\u043b\u0430\u0447\u043d\u043e\u0441\u0442\u044c")
                            || precipitationType.contains("Couvert")
                            || precipitationType.contains("\u0645\u0644\u0628\u062f \u0628\u0627\u0644\u063a\u064a\u0648\u0645")
                            || precipitationType.contains("Cubierto")
            ) {
                // For codes 6, 7 and 35 to 38, the precipitationType text decides: a phrase match
                // gives 3, the same as code 8, and no match gives 2. precipitationType must be
                // non-null on this path.
                return 3;
            } else {
                return 2;
            }
        } else if (iconCode == 8) {
            return 3;
        } else if (iconCode == 18 || iconCode == 26) {
            // Codes 18 and 26 are graded by amount, with each threshold exclusive: under 10 gives
            // 4, under 25 gives 5, under 50 gives 6, under 100 gives 9, and anything higher gives
            // 10. For example, 30 gives 6.
            if (precipitation < 10) {
                return 4;
            } else if (precipitation < 25) {
                return 5;
            } else if (precipitation < 50) {
                return 6;
            } else if (precipitation < 100) {
                return 9;
            } else {
                return 10;
            }

        } else if ((12 <= iconCode && iconCode <= 14) || (39 <= iconCode && iconCode <= 42)) {
            return 7;
        } else if (iconCode == 15 || iconCode == 16 || iconCode == 17) {
            return 8;
        } else if (iconCode == 11) {
            return 11;
        } else if (iconCode == 24) {
            return 13;
        } else if (iconCode == 32) {
            return 14;
        } else if ((19 <= iconCode && iconCode <= 21) || iconCode == 23 || iconCode == 43 || iconCode == 44) {
            return 15;
        } else if (iconCode == 22) {
            // Code 22 is graded the same way with smaller steps: under 2.5 gives 16, under 5 gives
            // 17, under 10 gives 18, and anything higher gives 19. For example, exactly 5 gives
            // 18.
            if (precipitation < 2.5) {
                return 16;
            } else if (precipitation < 5) {
                return 17;
            } else if (precipitation < 10) {
                return 18;
            } else {
                return 19;
            }
        } else if (iconCode == 25) {
            return 12;
        } else if (iconCode == 29) {
            return 20;
        } else if (iconCode == 30) {
            return 23;
        } else if (iconCode == 31) {
            return 24;
        } else {
            return 1;
        }
    }
}
