/*
 * Fills a widget layout with a temperature range label, six hourly time slots, six hourly
 * temperatures, a main icon and six hourly icons, all taken from getForecasts(). The weather,
 * time, day, alert, extra and icon hooks are empty, so those sections get no content here.
 * Formatting takes its unit from args[0] when present and from PrefsStore otherwise.
 * onSettingChanged reruns only the time or temperature section with the new unit before pushing
 * the views. Subclasses may replace layout, route suffix and dot handling, while the final helpers
 * stay fixed.
 */
package com.weather.forecast.appwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.WeatherWidgetProvider;
import com.weather.forecast.HourlyItem;
import com.weather.forecast.SettingPosition;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.WeatherIcons;
import com.weather.forecast.campweather.R;

import java.util.List;

public class WidgetTwoRightIcon extends WeatherWidgetProvider {
    
    /**
     * Scratch state for the range label, written by setTemperatureLabel, extended by
     * appendTemperatureLabel and read into x2 during setTemperatureText.
     */
    public String temperatureLabel;

    /**
     * This and the next five overrides are empty, so this layout takes no humidity, UV,
     * visibility, wind or icon-hook content.
     */
    @Override
    public void setWeatherViews(Context context, RemoteViews remoteViews) {
    }

    @Override
    public void setTimeViews(Context context, RemoteViews remoteViews) {
    }

    @Override
    public void setDayViews(Context context, RemoteViews remoteViews, int... args) {
    }

    @Override
    public void setAlertViews(Context context, RemoteViews remoteViews) {
    }

    @Override
    public void setExtraViews(Context context, RemoteViews remoteViews, int... args) {
    }

    @Override
    public void setIconViews(Context context, RemoteViews remoteViews, int... args) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.go;
    }

    private void setTemperatureLabel(String label) {
        this.temperatureLabel = label;
    }

    /**
     * Adds a tilde and the next value, turning "A" into "A~B". It depends on setTemperatureLabel
     * having run first in the same pass.
     */
    private void appendTemperatureLabel(String label) {
        this.temperatureLabel = this.temperatureLabel + "~" + label;
    }

    @Override
    public void setDetailsViews(final Context context, final RemoteViews remoteViews, int... n) {
        List<HourlyItem> hourlyItems;
        long epoch;
        // The hour is read once, so every slot is compared with the same hour.
        int currentHour = TimeUtils.currentHour();
        for (int i = 0; i < 6; ++i) {
            hourlyItems = this.getForecasts();
            // Use forecast times when at least six items exist, otherwise computed hours
            if (hourlyItems == null || hourlyItems.isEmpty() || hourlyItems.size() < 6) {
                epoch = TimeUtils.buildTimeMillis(currentHour + i, 0);
            } else {
                epoch = hourlyItems.get(LocaleUtils.getCurrentHourIndex(hourlyItems) + i).getEpochdatetime();
            }

            // The slot for the current hour shows the marked look from setSlotEmpty; every other
            // slot shows a formatted time.
            if (TimeUtils.hourOf(epoch) == currentHour) {
                this.setSlotEmpty(context, remoteViews, i);
            } else {
                // n carries a time unit from onSettingChanged through to formatSlotTime,
                // overriding the stored preference.
                this.setSlotText(context, remoteViews, epoch, i, n);
            }
        }
    }

    @Override
    public void onSettingChanged(final SettingPosition settingPosition, final int n) {
        Context context2 = NewWeatherApp.getAppContext();
        RemoteViews remoteViews = buildRemoteViews(context2);
        // Only time and temperature changes rerun a section; distance or speed changes still
        // rebuild and push the views with nothing extra filled.
        if (settingPosition == SettingPosition.POSITION_TIME) {
            context2 = NewWeatherApp.getAppContext();
            setDetailsViews(context2, remoteViews, n);
        } else if (settingPosition == SettingPosition.POSITION_TEMPERATURE) {
            context2 = NewWeatherApp.getAppContext();
            setTemperatureText(context2, remoteViews, n);
        }
        context2 = NewWeatherApp.getAppContext();
        updateWidget(context2, remoteViews);
    }

    /**
     * Writes slot i's time (0 to 5, ids xw to y1) and sets background 0, clearing a b9 marker from
     * an earlier run.
     */
    public final void setSlotText(final Context context, final RemoteViews remoteViews, final long dateTime, final int i, final int... args) {
        switch (i) {
            case 0:
                remoteViews.setTextViewText(R.id.xw, this.formatSlotTime(context, dateTime, args));
                remoteViews.setInt(R.id.xw, "setBackgroundResource", 0);
                break;
            case 1:
                remoteViews.setTextViewText(R.id.xx, this.formatSlotTime(context, dateTime, args));
                remoteViews.setInt(R.id.xx, "setBackgroundResource", 0);
                break;
            case 2:
                remoteViews.setTextViewText(R.id.xy, this.formatSlotTime(context, dateTime, args));
                remoteViews.setInt(R.id.xy, "setBackgroundResource", 0);
                break;
            case 3:
                remoteViews.setTextViewText(R.id.xz, this.formatSlotTime(context, dateTime, args));
                remoteViews.setInt(R.id.xz, "setBackgroundResource", 0);
                break;
            case 4:
                remoteViews.setTextViewText(R.id.y0, this.formatSlotTime(context, dateTime, args));
                remoteViews.setInt(R.id.y0, "setBackgroundResource", 0);
                break;
            case 5:
                remoteViews.setTextViewText(R.id.y1, this.formatSlotTime(context, dateTime, args));
                remoteViews.setInt(R.id.y1, "setBackgroundResource", 0);
        }
    }

    /**
     * Unit 1, also the default, selects formatFullDateTime and any other value selects
     * formatDateLong; args[0] wins over UNIT_TIME.
     */
    public final String formatSlotTime(Context context, long l, int... args) {
        int defUnitTime = PrefsStore.getInt("UNIT_TIME", 1);
        int unitTime = (args.length != 0) ? args[0] : defUnitTime;
        if (unitTime == 1) {
            return TimeUtils.formatFullDateTime(context, l);
        } else {
            return TimeUtils.formatDateLong(context, l);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context, final AppWidgetManager appWidgetManager, final int n, final Bundle bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, n, bundle);
        // Logs Widget2 Add after the base handling, on every options change.
        StatisticsTracker.getInstance(context).logEvent("Widget2 Add");
    }

    @Override
    public void onSubscribe() {
        final Context context = NewWeatherApp.getAppContext();
        // Subscribing hides dot 5 through whatever onDotHidden this instance has.
        this.onDotHidden(context, 5);
    }

    @Override
    public void setSecondaryViews(Context context, RemoteViews remoteViews) {
        List<HourlyItem> hourlyItems = getForecasts();
        // Needs more than six forecast items; with six or fewer, every icon view is left
        // unchanged.
        if (hourlyItems == null || hourlyItems.isEmpty() || hourlyItems.size() <= 6) {
            return;
        }
        // Liquid total for the current item, 0.0 if any getter throws.
        double value = 0.0;
        try {
            HourlyItem hourlyItem = hourlyItems.get(LocaleUtils.findCurrentHourIndex(hourlyItems));
            value = hourlyItem.getTotalliquid().getValue();
        } catch (Exception ignored) {
        }

        HourlyItem hourlyItem = hourlyItems.get(LocaleUtils.findCurrentHourIndex(hourlyItems));
        final int baseIcon = hourlyItem.getWeathericon();
        String iconPhrase = hourlyItem.getIconphrase();
        boolean daylight = hourlyItem.isIsdaylight();
        // The large a09 icon uses getRealIconResId, whereas the six small ones use
        // getIconResIdByType.
        int iconResource = WeatherIcons.getRealIconResId(baseIcon, value, iconPhrase, daylight);

        remoteViews.setImageViewResource(R.id.a09, iconResource);
        // Icons a03 to a08 take items from getCurrentHourIndex onward, one step each.
        int currHourIndex = LocaleUtils.getCurrentHourIndex(hourlyItems);
        int idx = currHourIndex;
        remoteViews.setImageViewResource(R.id.a03, getIconResource(hourlyItems, idx));
        remoteViews.setImageViewResource(R.id.a04, getIconResource(hourlyItems, ++idx));
        remoteViews.setImageViewResource(R.id.a05, getIconResource(hourlyItems, ++idx));
        remoteViews.setImageViewResource(R.id.a06, getIconResource(hourlyItems, ++idx));
        remoteViews.setImageViewResource(R.id.a07, getIconResource(hourlyItems, ++idx));
        remoteViews.setImageViewResource(R.id.a08, getIconResource(hourlyItems, ++idx));
    }

    @Override
    public void onNoData(final Context context) {
        // Builds with the application context but shows with the caller's, and is skipped when no
        // views are built.
        Context context2 = NewWeatherApp.getAppContext();
        RemoteViews remoteViews = buildRemoteViews(context2);
        if (remoteViews != null) {
            showContent(context, remoteViews);
        }
    }

    @Override
    public void onDotShown(final Context context, final int n) {
        switch (n) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            // Only index 5 shows the gm dot (0 is View.VISIBLE) and pushes it at once.
            case 5:
                final RemoteViews remoteViews = buildRemoteViews(context);
                remoteViews.setViewVisibility(R.id.gm, 0);
                this.updateWidget(context, remoteViews);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDotHidden(final Context context, final int n) {
        switch (n) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                break;
            case 5:
                final RemoteViews remoteViews = buildRemoteViews(context);
                // 8 is View.GONE, which removes the dot from the layout.
                remoteViews.setViewVisibility(R.id.gm, 8);
                this.updateWidget(context, remoteViews);
                break;
            default:
                break;
        }
    }


    @Override
    public void onUpdateData(final Context context) {
        RemoteViews remoteViews = buildRemoteViews(context);
        if (NewWeatherApp.isSubscribed()) {
            // Subscribers lose dot 5 first, on separate views, before the regular update.
            onDotHidden(context, 5);
        }
        updateViews(context, remoteViews);
    }

    @Override
    public void onResetSettings() {
        Context context2 = NewWeatherApp.getAppContext();
        onRefreshData(context2);
    }

    @Override
    public void onRefreshData(final Context context) {
        RemoteViews remoteViews = buildRemoteViews(context);
        updateViews(context, remoteViews);
    }

    @Override
    public void setTemperatureText(final Context context, final RemoteViews remoteViews, final int... args) {
        // Runs the base temperature text first, then adds the range label and six hourly
        // temperatures; unlike the split widget, no real-feel text is set.
        super.setTemperatureText(context, remoteViews, args);
        List<HourlyItem> hourlyItems = getForecasts();
        if (hourlyItems == null || hourlyItems.isEmpty()) {
            return;
        }
        double latestTemp = getLatestTemp();
        double valueFallback = getValueFallback();

        int defUnitTemp = PrefsStore.getInt("UNIT_TEMPERATURE", 0);
        final int unitTemp = (args.length != 0) ? args[0] : defUnitTemp;
        // Label reads "<fallback>~<latest>"
        UnitConverter.formatTemperatureByUnit(unitTemp, valueFallback, this::setTemperatureLabel);
        // Must follow the set call, since the append adds to the label the set call just wrote.
        UnitConverter.formatTemperatureByUnit(unitTemp, latestTemp, this::appendTemperatureLabel);
        remoteViews.setTextViewText(R.id.x2, this.temperatureLabel);
        // Temperatures wr to ww read items from getCurrentHourIndex onward, e.g. 3 to 8.
        int currHourIndex = LocaleUtils.getCurrentHourIndex(hourlyItems);
        int idx = currHourIndex;
        remoteViews.setTextViewText(R.id.wr, this.formatTemperature(hourlyItems, idx, unitTemp));
        remoteViews.setTextViewText(R.id.ws, this.formatTemperature(hourlyItems, ++idx, unitTemp));
        remoteViews.setTextViewText(R.id.wt, this.formatTemperature(hourlyItems, ++idx, unitTemp));
        remoteViews.setTextViewText(R.id.wu, this.formatTemperature(hourlyItems, ++idx, unitTemp));
        remoteViews.setTextViewText(R.id.wv, this.formatTemperature(hourlyItems, ++idx, unitTemp));
        remoteViews.setTextViewText(R.id.ww, this.formatTemperature(hourlyItems, ++idx, unitTemp));
    }

    /**
     * Falls back to 1000.0 when item n or its temperature can't be read, and passes that to the
     * formatter; the StringBuilder gathers the callback's output.
     */
    public final String formatTemperature(List<HourlyItem> list, int n, int... args) {
        StringBuilder builder = new StringBuilder();
        double temperatureValue = 1000.0;
        try {
            HourlyItem hourlyItem = list.get(n);
            temperatureValue = hourlyItem.getTemperature().getValue();
        } catch (Exception ignored) {
        }
        int defUnitTemp = PrefsStore.getInt("UNIT_TEMPERATURE", 0);
        int unitTemp = (args.length != 0) ? args[0] : defUnitTemp;
        UnitConverter.formatTemperatureByUnit(unitTemp, temperatureValue, builder::append);
        return builder.toString();
    }

    /**
     * The liquid total defaults to 0.0. Icon code, phrase and daylight flag come from the same
     * item, with 0 as the type argument.
     */
    public final int getIconResource(List<HourlyItem> list, int n) {
        double value = 0.0;
        try {
            HourlyItem hourlyItem = list.get(n);
            value = hourlyItem.getTotalliquid().getValue();
        } catch (Exception ignored) {
        }
        HourlyItem hourlyItem = list.get(n);
        final int baseIcon = hourlyItem.getWeathericon();
        String iconPhrase = hourlyItem.getIconphrase();
        boolean daylight = hourlyItem.isIsdaylight();
        return WeatherIcons.getIconResIdByType(baseIcon, value, 0, iconPhrase, daylight);
    }

    @Override
    public String getRouteSuffix() {
        return ".RIGHT_ICON_WIDGET_START";
    }

    /**
     * Gives slot i the fr string and b9 background; indexes outside 0 to 5 change nothing.
     */
    public final void setSlotEmpty(final Context context, final RemoteViews remoteViews, final int i) {
        switch (i) {
            case 0:
                remoteViews.setTextViewText(R.id.xw, context.getString(R.string.fr));
                remoteViews.setInt(R.id.xw, "setBackgroundResource", R.drawable.b9);
                break;
            case 1:
                remoteViews.setTextViewText(R.id.xx, context.getString(R.string.fr));
                remoteViews.setInt(R.id.xx, "setBackgroundResource", R.drawable.b9);
                break;
            case 2:
                remoteViews.setTextViewText(R.id.xy, context.getString(R.string.fr));
                remoteViews.setInt(R.id.xy, "setBackgroundResource", R.drawable.b9);
                break;
            case 3:
                remoteViews.setTextViewText(R.id.xz, context.getString(R.string.fr));
                remoteViews.setInt(R.id.xz, "setBackgroundResource", R.drawable.b9);
                break;
            case 4:
                remoteViews.setTextViewText(R.id.y0, context.getString(R.string.fr));
                remoteViews.setInt(R.id.y0, "setBackgroundResource", R.drawable.b9);
                break;
            case 5:
                remoteViews.setTextViewText(R.id.y1, context.getString(R.string.fr));
                remoteViews.setInt(R.id.y1, "setBackgroundResource", R.drawable.b9);
        }
    }
}
