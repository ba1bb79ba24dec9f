package com.weather.forecast;

import android.os.Build;

/**
 * Helpers for detecting the device brand.
 */
public class BrandUtils {

    /**
     * Whether the device is a Vivo phone, based on {@code Build.BRAND}.
     */
    public static boolean isVivo() {
        // The brand is lowercased before comparing, so any letter case matches.
        String brand = Build.BRAND.toLowerCase();
        return "vivo".equals(brand);
    }

    /**
     * Whether the device is a Xiaomi/Redmi phone, based on {@code Build.BRAND}.
     */
    public static boolean isXiaomi() {
        String brand = Build.BRAND.toLowerCase();
        return "redmi".equals(brand) || "xiaomi".equals(brand);
    }
}
