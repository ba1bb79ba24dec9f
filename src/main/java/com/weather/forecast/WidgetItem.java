/*
 * Plain record for one entry of the widget guide: a display name, two resource ids and the
 * AppWidgetProvider class that WidgetGuideAdapter asks to add when the entry is tapped.
 */
package com.weather.forecast;

import android.appwidget.AppWidgetProvider;

public class WidgetItem
{
    public String name;
    public int iconRes;
    public int titleRes;
    /**
     * Bounded to AppWidgetProvider subclasses, so only widget provider classes can be stored here
     * and passed to the add-widget request.
     */
    public Class<? extends AppWidgetProvider> providerClass;

    public WidgetItem(final String name, final int iconRes, final int titleRes, Class<? extends AppWidgetProvider> providerClass) {
        this.name = name;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.providerClass = providerClass;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    public String getName() {
        return this.name;
    }

    public Class<? extends AppWidgetProvider> getProviderClass() {
        return providerClass;
    }

    public int getIconRes() {
        return this.iconRes;
    }
}
