/*
 * Fills the 5×1 widget variant that shows two temperatures joined by "~", the current-hour weather
 * icon and a date line. It overrides the WeatherWidgetProvider hooks so that only the secondary,
 * temperature and icon hooks write anything. Refresh, update and setting-change callbacks build
 * RemoteViews and push them. The dot view is shown or hidden here for position 0, and onUpdateData
 * hides it for subscribed users.
 */
package com.weather.forecast.appwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.weather.forecast.HourlyItem;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.SettingPosition;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.WeatherIcons;
import com.weather.forecast.WeatherWidgetProvider;
import com.weather.forecast.campweather.R;

import java.util.List;

/**
 * <pre>
 *     desc   : 1*5左侧温度
 * </pre>
 */
public class WidgetOneLeftTemper extends WeatherWidgetProvider {

    /**
     * Built in two steps by setTemperatureText: the private setter resets it, then the appender
     * adds "~" and a second value.
     */
    public String temperatureText;

    private void setTemperatureText(String temperatureText) {
        this.temperatureText = temperatureText;
    }

    private void appendTemperatureText(String temperatureText) {
        this.temperatureText = this.temperatureText + "~" + temperatureText;
    }

    @Override
    public void setWeatherViews(Context context, RemoteViews remoteViews) {
    }

    @Override
    public void setSecondaryViews(Context context, RemoteViews remoteViews) {
        List<HourlyItem> data = getForecasts();

        if (data == null || data.isEmpty()) {
            return;
        }

        // findCurrentHourIndex picks the forecast entry for the current hour; that same entry
        // supplies the icon type, liquid total, phrase and daylight flag.
        int weatherIcon = data.get(LocaleUtils.findCurrentHourIndex(data)).getWeathericon();

        double value = 0;

        // Any exception while reading the liquid total leaves value at 0, so the icon lookup still
        // runs.
        try {
            value = data.get(LocaleUtils.findCurrentHourIndex(data)).getTotalliquid().getValue();

        } catch (Exception e) {
        }

        int weatherIconResId = WeatherIcons.getIconResIdByType(weatherIcon, value, 1, data.get(LocaleUtils.findCurrentHourIndex(data)).getIconphrase() , data.get(LocaleUtils.findCurrentHourIndex(data)).isIsdaylight());

        remoteViews.setImageViewResource(R.id.a09, weatherIconResId);
    }

    @Override
    public void setTemperatureText(Context context, RemoteViews remoteViews, int... args) {
        super.setTemperatureText(context, remoteViews, args);

        List<HourlyItem> data = getForecasts();

        if (data == null || data.isEmpty()) {
            return;
        }

        // The value from getValueFallback is written first and the value from getLatestTemp after
        // the "~"; for example, formatted values "18°" and "25°" give "18°~25°".
        double value = getLatestTemp();

        double valueFallback = getValueFallback();

        // The unit defaults to the stored "UNIT_TEMPERATURE" preference (0 if unset) and is
        // overridden by the first vararg, which onSettingChanged supplies.
        int unit = PrefsStore.getInt("UNIT_TEMPERATURE", 0);

        if (args.length != 0) {
            unit = args[0];
        }

        // The first callback replaces the field rather than appending, so each refresh starts a
        // fresh string instead of growing the previous one.
        UnitConverter.formatTemperatureByUnit(unit, valueFallback, temperatureText -> setTemperatureText(temperatureText));

        UnitConverter.formatTemperatureByUnit(unit, value, temperatureText -> appendTemperatureText(temperatureText));

        remoteViews.setTextViewText(R.id.x2, temperatureText);
    }

    @Override
    public void setAlertViews(Context context, RemoteViews remoteViews) {
    }

    @Override
    public void setDayViews(Context context, RemoteViews remoteViews, int... args) {
    }

    @Override
    public void setTimeViews(Context context, RemoteViews remoteViews) {
    }

    @Override
    public void setIconViews(Context context, RemoteViews remoteViews, int... args) {
        // Date order comes from "UNIT_DATE" (default 1) or from the first vararg: 0 gives
        // day/month, and any other value gives month/day. Either way the short date text for the
        // same entry's time follows.
        int unitDate = PrefsStore.getInt("UNIT_DATE", 1);

        if (args.length != 0) {
            unitDate = args[0];
        }

        List<HourlyItem> data = getForecasts();

        // With no forecasts, the date text is left as it was.
        if (data != null && data.size() > 0) {
            long time = data.get(LocaleUtils.findCurrentHourIndex(data)).getEpochdatetime();

            String hourText = TimeUtils.formatShortDate(context, time);

            String month = TimeUtils.padNumber(TimeUtils.monthOf(time), 1);

            String day = TimeUtils.padNumber(TimeUtils.dayOfMonth(time), 1);

            if (unitDate == 0) {
                remoteViews.setTextViewText(R.id.y5, day + "/" + month + " " + hourText);
            } else {
                remoteViews.setTextViewText(R.id.y5, month + "/" + day + " " + hourText);
            }
        }
    }

    @Override
    public void setDetailsViews(Context context, RemoteViews remoteViews, int... args) {
    }

    @Override
    public void setExtraViews(Context context, RemoteViews remoteViews, int... args) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.gl;
    }

    @Override
    public String getRouteSuffix() {
        return ".LEFT_TEMPER_WIDGET_START";
    }

    @Override
    public void onRefreshData(Context context) {
        RemoteViews remoteViews = buildRemoteViews(context);

        updateViews(context, remoteViews);
    }

    @Override
    public void onDotShown(Context context, int position) {
        // Each widget class reacts only to its own dot position; this one is 0.
        if (position == 0) {
            RemoteViews remoteViews = buildRemoteViews(context);

            remoteViews.setViewVisibility(R.id.gm, View.VISIBLE);

            updateWidget(context, remoteViews);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // Logs the add event after the parent has handled the new options.
        StatisticsTracker.getInstance(context).logEvent("Widget1 Add");
    }

    @Override
    public void onNoData(Context context) {
        // The views are built with the application context, while the caller's context is passed
        // on to showContent.
        RemoteViews remoteViews = buildRemoteViews(NewWeatherApp.getAppContext());

        if (remoteViews != null) {
            showContent(context, remoteViews);
        }
    }

    @Override
    public void onDotHidden(Context context, int position) {
        if (position == 0) {
            RemoteViews remoteViews = buildRemoteViews(context);

            remoteViews.setViewVisibility(R.id.gm, View.GONE);

            updateWidget(context, remoteViews);
        }
    }

    @Override
    public void onUpdateData(Context context) {
        RemoteViews remoteViews = buildRemoteViews(context);

        // For subscribed users, the dot is hidden first through its own buildRemoteViews and
        // updateWidget call, before the main views are pushed.
        if (NewWeatherApp.isSubscribed()) {
            onDotHidden(context, 0);
        }

        updateViews(context, remoteViews);
    }

    @Override
    public void onSubscribe() {
        onDotHidden(NewWeatherApp.getAppContext(), 0);
    }

    @Override
    public void onResetSettings() {
        onRefreshData(NewWeatherApp.getAppContext());
    }

    @Override
    public void onSettingChanged(SettingPosition position, int value) {
        // Only the setting that changed is reapplied. Date changes rerun setIconViews and
        // temperature changes rerun setTemperatureText, each with the new value in place of the
        // stored preference; other positions change nothing before the update.
        RemoteViews remoteViews = buildRemoteViews(NewWeatherApp.getAppContext());

        if (position == SettingPosition.POSITION_DATE) {
            setIconViews(NewWeatherApp.getAppContext(), remoteViews, value);
        } else if (position == SettingPosition.POSITION_TEMPERATURE) {
            setTemperatureText(NewWeatherApp.getAppContext(), remoteViews, value);
        }

        updateWidget(NewWeatherApp.getAppContext(), remoteViews);
    }

}
