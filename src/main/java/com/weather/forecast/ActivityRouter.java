package com.weather.forecast;

import com.weather.forecast.ad.WeaNact;

/** Which activity shows full-screen ads. */
public final class ActivityRouter {
    public static Class<?> getAdActivityClass() {
        return WeaNact.class;
    }
}
