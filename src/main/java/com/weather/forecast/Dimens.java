package com.weather.forecast;

import android.content.Context;

/** Screen width and dp conversion for sizing ad images. */
public final class Dimens {
    public static float screenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
