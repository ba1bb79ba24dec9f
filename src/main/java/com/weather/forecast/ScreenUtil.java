/*
 * Reads screen sizes in pixels: the width from the resources' display metrics, and the height and
 * navigation-bar check from getRealSize, which includes the system bars.
 */
package com.weather.forecast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes in pixels. The height is the full real height of the display (callers subtract a
 * navigation bar); hasNavigationBar compares it with the usable height.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        Point real = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(real);
        return real.y;
    }

    public static int getNavigationBarHeight(Context context) {
        // Looks the platform's navigation_bar_height dimension up by name; when it is missing
        // getIdentifier gives 0 and the method returns 0.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point real = new Point();
        display.getRealSize(real);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // A bar is assumed when the real size exceeds the usable size on either axis, e.g. real
        // height 2340 and usable height 2214 differ by 126, so true; a side bar in landscape shows
        // up in the width.
        return real.y - metrics.heightPixels > 0 || real.x - metrics.widthPixels > 0;
    }
}
