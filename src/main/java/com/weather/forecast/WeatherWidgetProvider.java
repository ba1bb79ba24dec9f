/*
 * Base home screen widget provider. Subclasses give a layout id, a route suffix and the set...
 * hooks; this class builds the RemoteViews, fills them and pushes them to every placed instance of
 * the concrete provider. updateViews is the main path: it either shows view y8 and stops, or shows
 * view ns and calls each hook in turn before a final push. Values come from WeatherCache and
 * PrefsStore, with 1000.0 standing in for a missing temperature. onReceive turns app broadcasts,
 * whose actions are the package name plus a suffix, into abstract handler calls.
 */
package com.weather.forecast;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.weather.forecast.campweather.R;
import com.weather.forecast.receiver.RouteActivity;

import java.util.List;

public abstract class WeatherWidgetProvider extends AppWidgetProvider {

    public void setCityName(final RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.ej, WeatherCache.getLocationName());
    }

    /**
     * Returns WeatherCache's maximum unless it is exactly 0.0. For example, 23.5 gives 23.5 and
     * 0.0 gives 1000.0.
     */
    public double getLatestTemp() {
        double maxTemperature = WeatherCache.getMaxTemperature();
        // 1000.0 marks a missing value
        if (maxTemperature == 0.0) {
            maxTemperature = 1000.0;
        }
        return maxTemperature;
    }

    public List<HourlyItem> getForecasts() {
        return WeatherCache.getHourlyForecasts();
    }

    public abstract int getLayoutId();

    public abstract String getRouteSuffix();

    /**
     * Makes y8 visible and ns gone, then pushes only those visibility changes; no text or image is
     * filled.
     */
    public void showContent(final Context context, final RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.y8, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.ns, View.GONE);
        this.updateWidget(context, remoteViews);
    }

    /**
     * Same rule as getLatestTemp, applied to the minimum: -4.0 stays -4.0 and 0.0 becomes 1000.0.
     */
    public double getValueFallback() {
        double minTemperature = WeatherCache.getMinTemperature();
        if (minTemperature == 0.0) {
            minTemperature = 1000.0;
        }
        return minTemperature;
    }

    /**
     * Looks up ids by this.getClass(), so each concrete subclass updates only its own widgets, and
     * all of them get the same RemoteViews. With none placed, nothing is sent.
     */
    public void updateWidget(final Context context, final RemoteViews remoteViews) {
        if (context == null) {
            return;
        }
        final AppWidgetManager instance = AppWidgetManager.getInstance(context);
        final int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context, this.getClass()));
        if (appWidgetIds != null && appWidgetIds.length != 0) {
            instance.updateAppWidget(appWidgetIds, remoteViews);
        }
    }

    /**
     * Takes the forecast at the index LocaleUtils.findCurrentHourIndex returns and shows its icon
     * phrase in a0a. A null or empty list leaves the view unchanged.
     */
    public void setIconPhrase(final Context context, final RemoteViews remoteViews) {
        final List<HourlyItem> forecasts = this.getForecasts();
        if (forecasts != null && forecasts.size() > 0) {
            remoteViews.setTextViewText(R.id.a0a, forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts)).getIconphrase());
        }
    }

    public abstract void setSecondaryViews(final Context p0, final RemoteViews p1);

    public abstract void setDayViews(final Context p0, final RemoteViews p1, final int... p2);

    public abstract void setDetailsViews(final Context p0, final RemoteViews p1, final int... p2);

    public abstract void setTimeViews(final Context p0, final RemoteViews p1);

    public abstract void setAlertViews(final Context p0, final RemoteViews p1);

    public abstract void setWeatherViews(final Context p0, final RemoteViews p1);

    public abstract void setIconViews(final Context p0, final RemoteViews p1, final int... p2);

    public abstract void setExtraViews(final Context p0, final RemoteViews p1, final int... p2);

    public abstract void onRefreshData(final Context p0);

    public abstract void onDotShown(final Context p0, final int p1);

    public abstract void onDotHidden(final Context p0, final int p1);

    public abstract void onUpdateData(final Context p0);

    public abstract void onResetSettings();

    /**
     * A tap on the root view layout opens RouteActivity with an action made of the package name
     * plus getRouteSuffix, so each subclass can route taps differently.
     */
    public RemoteViews buildRemoteViews(final Context context) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), this.getLayoutId());
        remoteViews.setOnClickPendingIntent(androidx.constraintlayout.widget.R.id.layout, buildRoutePendingIntent(context, getRouteSuffix()));
        return remoteViews;
    }

    /**
     * Every option change on a placed widget posts a WidgetCloseEvent on the bus and logs "Widget
     * Add All".
     */
    public void onAppWidgetOptionsChanged(final Context context, final AppWidgetManager appWidgetManager, final int n, final Bundle bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, n, bundle);
        EventBus.getDefault().post(new WidgetCloseEvent());
        StatisticsTracker.getInstance(context).logEvent("Widget Add All");
    }

    /**
     * units is optional: without it, the stored "UNIT_TEMPERATURE" preference (default 0) is used.
     * formatTemperature returns the value and unit text through the callback, which fills x3 and
     * zb.
     */
    public void setTemperatureText(final Context context, final RemoteViews remoteViews, final int... units) {
        final List<HourlyItem> forecasts = this.getForecasts();
        if (forecasts != null && forecasts.size() > 0) {
            final int index = LocaleUtils.findCurrentHourIndex(forecasts);
            int unit = PrefsStore.getInt("UNIT_TEMPERATURE", 0);
            // an explicitly passed unit overrides the stored setting
            if (units.length != 0) {
                unit = units[0];
            }
            double temperature = 1000.0;
            try {
                // Any exception while reading the temperature, for example a missing temperature
                // object, is swallowed so the widget still renders with the 1000.0 placeholder.
                temperature = forecasts.get(index).getTemperature().getValue();
            } catch (Exception e) {
            }
            UnitConverter.formatTemperature(unit, temperature, (value, unitText) -> {
                remoteViews.setTextViewText(R.id.x3, value);
                remoteViews.setTextViewText(R.id.zb, unitText);
            });
        }
    }

    /**
     * super.onReceive runs first so the standard widget broadcasts still reach onUpdate and the
     * other framework callbacks. Actions not listed here are ignored.
     */
    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        if (context == null) {
            return;
        }
        final String action = intent.getAction();
        if ((context.getPackageName() + ".REFRESH_DATA").equals(action)) {
            this.onRefreshData(context);
        } else if ((context.getPackageName() + ".REFRESH_DOT").equals(action)) {
            // TYPE defaults to 0 and STATE to false, so a REFRESH_DOT broadcast without extras
            // calls onDotHidden with type 0.
            final int intExtra = intent.getIntExtra("TYPE", 0);
            if (intent.getBooleanExtra("STATE", false)) {
                this.onDotShown(context, intExtra);
            } else {
                this.onDotHidden(context, intExtra);
            }
        } else if ((context.getPackageName() + ".NO_DATA").equals(action)) {
            this.onNoData(context);
        } else if ((context.getPackageName() + ".SETTING_CHANGED").equals(action)) {
            // The extra is cast to SettingPosition; if it is absent, null is passed on. UNIT_TYPE
            // defaults to 0.
            this.onSettingChanged((SettingPosition) intent.getSerializableExtra("UNIT_POSITION"), intent.getIntExtra("UNIT_TYPE", 0));
        } else if ((context.getPackageName() + ".SUB").equals(action)) {
            this.onSubscribe();
        } else if ((context.getPackageName() + ".SETTING_RESET").equals(action)) {
            this.onResetSettings();
        }
    }

    public abstract void onNoData(final Context p0);

    public abstract void onSettingChanged(final SettingPosition p0, final int p1);

    public abstract void onSubscribe();

    /**
     * Skipped for a null context; otherwise the subclass decides how to load data.
     */
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] array) {
        super.onUpdate(context, appWidgetManager, array);
        if (context == null) {
            return;
        }
        this.onUpdateData(context);
    }

    /**
     * Inverse of showContent: y8 gone and ns visible, pushed at once.
     */
    public void hideContent(final Context context, final RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.y8, View.GONE);
        remoteViews.setViewVisibility(R.id.ns, View.VISIBLE);
        this.updateWidget(context, remoteViews);
    }

    /**
     * The request code is the current time in seconds cast to int; for example, 5000 ms gives 5.
     * Intents built in different seconds therefore get different codes, while two built within the
     * same second share one.
     */
    public PendingIntent buildRoutePendingIntent(final Context context, final String s) {
        final Intent intent = new Intent(context, RouteActivity.class);
        intent.addFlags(268435456);
        intent.setAction(context.getPackageName() + s);
        return PendingIntent.getActivity(context, (int) (System.currentTimeMillis() / 1000L), intent, PendingIntentFlags.FLAG_IMMUTABLE_COMPAT);
    }

    public void updateViews(final Context context, final RemoteViews remoteViews) {
        // Takes the short path only when the cache has no hour for today but a location exists.
        // Every other case, including no location at all, fills the full widget.
        if (!LocaleUtils.hasTodayHour(WeatherCache.getHourlyForecasts()) && WeatherCache.getLocation() != null) {
            this.showContent(context, remoteViews);
            return;
        }
        // hideContent pushes the visibility switch before the hooks run, and the final
        // updateWidget sends the filled views. Hooks with varargs receive empty arrays here, so
        // setTemperatureText falls back to the stored unit.
        this.hideContent(context, remoteViews);
        this.setCityName(remoteViews);
        this.setDetailsViews(context, remoteViews);
        this.setIconViews(context, remoteViews);
        this.setIconPhrase(context, remoteViews);
        this.setSecondaryViews(context, remoteViews);
        this.setTemperatureText(context, remoteViews);
        this.setAlertViews(context, remoteViews);
        this.setExtraViews(context, remoteViews);
        this.setDayViews(context, remoteViews);
        this.setTimeViews(context, remoteViews);
        this.setWeatherViews(context, remoteViews);
        this.updateWidget(context, remoteViews);
    }
}
