/*
 * Colors the status bar and reports its height in pixels. applyStatusBarColor lays content out
 * under the status bar, then colors the bar and can switch its icons to the dark variant;
 * setStatusBarColor is the same call with light mode off.
 */
package com.weather.forecast;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        applyStatusBarColor(activity, statusColor, false);
    }

    public static int getStatusBarHeight() {
        int result = 0;
        try {
            Resources resources = NewWeatherApp.getInstance().getResources();
            // The status bar height is read from the system's own dimension resource; if that
            // resource is missing or the lookup throws, the result is 0.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does nothing below Lollipop, the first level with setStatusBarColor.
     */
    public static void applyStatusBarColor(Activity activity, int statusColor, boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This replaces all visibility flags, so a light-status flag left by an earlier call
            // is cleared when isLightMode is false.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor has an effect only when this flag is set and the translucent flag
            // is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);

            if (isLightMode) {
                View decorView = activity.getWindow().getDecorView();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int flags = decorView.getSystemUiVisibility();
                    // The light flag is OR-ed into the current flags so the layout flags set above
                    // are kept.
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    decorView.setSystemUiVisibility(flags);
                }
            }
        }
    }
}
