/*
 * Static checks, one per widget provider class, each answering whether at least one instance of
 * that widget is currently placed. Every method builds a ComponentName from the application
 * instance and the provider class, then asks AppWidgetManager for its ids. It returns true only
 * for a non-null, non-empty array. The methods share no state, can be called in any order and
 * query the system afresh on each call.
 */
package com.weather.forecast;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import com.weather.forecast.appwidget.widgets.WidgetOneLeftTemper;
import com.weather.forecast.appwidget.widgets.WidgetOneRightTemper;
import com.weather.forecast.appwidget.widgets.WidgetThreeMerge;
import com.weather.forecast.appwidget.widgets.WidgetThreeSplit;
import com.weather.forecast.appwidget.widgets.WidgetTwoMiddleIcon;
import com.weather.forecast.appwidget.widgets.WidgetTwoRightIcon;

public class WidgetChecker {
    /**
     * For example, two placed WidgetOneLeftTemper widgets give an array of length 2 and true; none
     * gives an empty array and false.
     */
    public static boolean hasOneLeftTemperWidget() {
        final ComponentName componentName = new ComponentName(NewWeatherApp.getInstance(), WidgetOneLeftTemper.class);
        final int[] appWidgetIds = AppWidgetManager.getInstance(NewWeatherApp.getInstance()).getAppWidgetIds(componentName);
        // A null array is treated the same as an empty one, meaning no widgets.
        return appWidgetIds != null && appWidgetIds.length != 0;
    }

    /**
     * The remaining methods repeat this exact pattern with a different provider class, so a new
     * widget type needs one more method of the same shape.
     */
    public static boolean hasOneRightTemperWidget() {
        final ComponentName componentName = new ComponentName(NewWeatherApp.getInstance(), WidgetOneRightTemper.class);
        final int[] appWidgetIds = AppWidgetManager.getInstance(NewWeatherApp.getInstance()).getAppWidgetIds(componentName);
        return appWidgetIds != null && appWidgetIds.length != 0;
    }

    public static boolean hasThreeMergeWidget() {
        final ComponentName componentName = new ComponentName(NewWeatherApp.getInstance(), WidgetThreeMerge.class);
        final int[] appWidgetIds = AppWidgetManager.getInstance(NewWeatherApp.getInstance()).getAppWidgetIds(componentName);
        return appWidgetIds != null && appWidgetIds.length != 0;
    }

    public static boolean hasThreeSplitWidget() {
        final ComponentName componentName = new ComponentName(NewWeatherApp.getInstance(), WidgetThreeSplit.class);
        final int[] appWidgetIds = AppWidgetManager.getInstance(NewWeatherApp.getInstance()).getAppWidgetIds(componentName);
        return appWidgetIds != null && appWidgetIds.length != 0;
    }

    public static boolean hasTwoMiddleIconWidget() {
        final ComponentName componentName = new ComponentName(NewWeatherApp.getInstance(), WidgetTwoMiddleIcon.class);
        final int[] appWidgetIds = AppWidgetManager.getInstance(NewWeatherApp.getInstance()).getAppWidgetIds(componentName);
        return appWidgetIds != null && appWidgetIds.length != 0;
    }

    public static boolean hasTwoRightIconWidget() {
        final ComponentName componentName = new ComponentName(NewWeatherApp.getInstance(), WidgetTwoRightIcon.class);
        final int[] appWidgetIds = AppWidgetManager.getInstance(NewWeatherApp.getInstance()).getAppWidgetIds(componentName);
        return appWidgetIds != null && appWidgetIds.length != 0;
    }
}
