/*
 * Fills one home-screen widget layout with current-hour details (humidity, UV text, wind arrow and
 * speed, visibility, real-feel and a temperature range) and a six-slot hourly strip of times,
 * temperatures and icons. Each set...Views override reads the current HourlyItem from
 * getForecasts() or WeatherCache and falls back to a default number when a getter throws. It then
 * formats through UnitConverter, taking the unit from args[0] when given and from PrefsStore
 * otherwise, and writes the result into RemoteViews ids. onSettingChanged rebuilds the views,
 * reruns only the hook tied to the changed setting and pushes them with updateWidget. Dot index 3
 * toggles the gm view and is hidden on subscribe and, for subscribers, on each update.
 */
package com.weather.forecast.appwidget.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.weather.forecast.NewWeatherApp;
import com.weather.forecast.WeatherWidgetProvider;
import com.weather.forecast.HourlyItem;
import com.weather.forecast.SettingPosition;
import com.weather.forecast.WeatherCache;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.WeatherIcons;
import com.weather.forecast.campweather.R;

import java.util.List;

public class WidgetThreeSplit extends WeatherWidgetProvider {
    /**
     * Scratch state for the range label. setTemperatureLabel writes it and appendTemperatureLabel
     * extends it while setTemperatureText runs, and the result is then read into the x2 text, so
     * each run starts it over.
     */
    public String temperatureLabel;

    /**
     * Callback target for the first formatted temperature; it replaces any label left from an
     * earlier run.
     */
    private void setTemperatureLabel(String label) {
        this.temperatureLabel = label;
    }

    /**
     * Joins the next formatted value with a tilde, so "A" then "B" gives "A~B". It must run after
     * setTemperatureLabel, because on a null field Java concatenation would start the label with
     * "null".
     */
    private void appendTemperatureLabel(String label) {
        this.temperatureLabel += "~" + label;
    }

    @Override
    public void setDetailsViews(final Context context, final RemoteViews remoteViews, int... args) {
        // The hour is read once, so all six slots compare against the same hour even if the clock
        // turns over during the loop.
        int currentHour = TimeUtils.currentHour();
        // Six slots, matching cases 0 to 5 in setSlotEmpty and setSlotText; any other index would
        // fall through both switches unchanged.
        for (int i = 0; i < 6; i++) {
            // The list is fetched on every pass, so the choice between forecast and computed times
            // is made per slot.
            List<HourlyItem> hourlyItems = getForecasts();
            // Use forecast times when at least six items exist, otherwise computed hours
            long epoch = (hourlyItems == null || hourlyItems.isEmpty() || hourlyItems.size() < 6)
                    ? TimeUtils.buildTimeMillis(currentHour + i, 0)
                    : hourlyItems.get(LocaleUtils.getCurrentHourIndex(hourlyItems) + i).getEpochdatetime();
            // A slot whose hour equals the current hour gets the marked look instead of a time.
            // For example, at 14:20 with a short list the slots are built from hours 14 to 19, and
            // a slot reading back hour 14 goes to setSlotEmpty.
            if (TimeUtils.hourOf(epoch) == currentHour) {
                setSlotEmpty(context, remoteViews, i);
            } else {
                // args is passed straight through, so a time unit from onSettingChanged overrides
                // the UNIT_TIME preference in formatSlotTime.
                setSlotText(context, remoteViews, epoch, i, args);
            }
        }
    }

    /**
     * Left empty: this layout takes nothing from the icon hook, and its icons are set in
     * setSecondaryViews.
     */
    @Override
    public void setIconViews(Context context, RemoteViews remoteViews, int... args) {
    }

    @Override
    public void setWeatherViews(Context context, RemoteViews remoteViews) {
        int hum;
        List<HourlyItem> hourlyItems = getForecasts();
        // Humidity is written only when forecasts exist, e.g. 72 becomes "72%"; a null or empty
        // list leaves the kj text untouched.
        if (hourlyItems != null && !hourlyItems.isEmpty()) {
            HourlyItem hourlyItem = hourlyItems.get(LocaleUtils.findCurrentHourIndex(hourlyItems));
            hum = hourlyItem.getRelativehumidity();
            remoteViews.setTextViewText(R.id.kj, hum + "%");
        }
    }

    @Override
    public void setAlertViews(Context context, RemoteViews remoteViews) {
        // Reads WeatherCache directly rather than getForecasts(), unlike the humidity and UV
        // hooks.
        List<HourlyItem> hourlyItems = WeatherCache.getHourlyForecasts();
        if (hourlyItems == null || hourlyItems.isEmpty()) {
            return;
        }
        // Stays 0.0 when the current item lacks wind, direction or degrees and a getter throws, so
        // the arrow is then drawn at its resource orientation.
        double windValue = 0.0;
        try {
            HourlyItem hourlyItem = hourlyItems.get(LocaleUtils.findCurrentHourIndex(hourlyItems));
            windValue = hourlyItem.getWind().getDirection().getDegrees();
        } catch (Exception ignored) {
        }
        // The arrow goes over as a whole bitmap rather than a resource id, so its angle travels
        // inside the RemoteViews.
        Bitmap arrow = createWindArrow(context, windValue);
        remoteViews.setImageViewBitmap(R.id.ih, arrow);
    }

    @Override
    public void setExtraViews(Context context, RemoteViews remoteViews, int... args) {
        List<HourlyItem> hourlyItems = WeatherCache.getHourlyForecasts();
        if (hourlyItems == null || hourlyItems.isEmpty()) {
            return;
        }
        // Speed falls back to 0.0 if any getter on the current item throws.
        double windSpeed = 0.0;
        try {
            HourlyItem hourlyItem = hourlyItems.get(LocaleUtils.findCurrentHourIndex(hourlyItems));
            windSpeed = hourlyItem.getWind().getSpeed().getValue();
        } catch (Exception ignored) {
        }
        // Wind unit defaults to 2 when unset; args[0] from a speed setting change wins over the
        // stored preference.
        int defUnitWind = PrefsStore.getInt("UNIT_WIND", 2);
        int unitWind = (args.length != 0) ? args[0] : defUnitWind;
        // The formatter hands back both the converted number and its unit label, which go to two
        // separate text views.
        UnitConverter.formatWindByUnit(unitWind, windSpeed, (value, label) -> {
            remoteViews.setTextViewText(R.id.a0m, String.valueOf(value));
            remoteViews.setTextViewText(R.id.a0o, label);
        });
    }

    @Override
    public void onRefreshData(final Context context) {
        RemoteViews remoteViews = buildRemoteViews(context);
        updateViews(context, remoteViews);
    }

    @Override
    public void onUpdateData(final Context context) {
        RemoteViews remoteViews = buildRemoteViews(context);
        // Subscribers get dot 3 hidden first. onDotHidden builds and pushes its own views,
        // separate from the ones updateViews handles next.
        if (NewWeatherApp.isSubscribed()) {
            onDotHidden(context, 3);
        }
        updateViews(context, remoteViews);
    }

    @Override
    public void onResetSettings() {
        // No context is passed in, so a settings reset refreshes with the application context.
        Context context2 = NewWeatherApp.getAppContext();
        onRefreshData(context2);
    }

    /**
     * Marks slot i (0 to 5, mapped to xw, xx, xy, xz, y0, y1) with the fr string and the b9
     * background. setSlotText clears that background, so a slot can switch back and forth between
     * the two looks; other indexes do nothing.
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

    /**
     * Writes the formatted time into slot i and sets background resource 0, which removes a b9
     * marker left from a run when this slot held the current hour.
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
     * Time unit 1, which is also the preference default, selects formatFullDateTime, and any other
     * value selects formatDateLong. args[0], when present, overrides the UNIT_TIME preference.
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
    public void onSettingChanged(final SettingPosition settingPosition, final int n) {
        Context context2 = NewWeatherApp.getAppContext();
        RemoteViews remoteViews = buildRemoteViews(context2);
        // Only the section tied to the changed setting is rerun, with n as its unit, e.g.
        // POSITION_SPEED sends n to setExtraViews as args[0]. Any other position pushes the
        // rebuilt views with no section rerun.
        if (settingPosition == SettingPosition.POSITION_TIME) {
            context2 = NewWeatherApp.getAppContext();
            setDetailsViews(context2, remoteViews, n);
        } else if (settingPosition == SettingPosition.POSITION_TEMPERATURE) {
            context2 = NewWeatherApp.getAppContext();
            setTemperatureText(context2, remoteViews, n);
        } else if (settingPosition == SettingPosition.POSITION_DISTANCE) {
            context2 = NewWeatherApp.getAppContext();
            setDayViews(context2, remoteViews, n);
        } else if (settingPosition == SettingPosition.POSITION_SPEED) {
            context2 = NewWeatherApp.getAppContext();
            setExtraViews(context2, remoteViews, n);
        }
        context2 = NewWeatherApp.getAppContext();
        // updateWidget pushes the rebuilt views whichever branch above ran.
        updateWidget(context2, remoteViews);
    }

    @Override
    public void onAppWidgetOptionsChanged(final Context context, final AppWidgetManager appWidgetManager, final int n, final Bundle bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, n, bundle);
        // Runs after the base handling, so the Widget3 Add event is logged on every options change
        // of this widget.
        StatisticsTracker.getInstance(context).logEvent("Widget3 Add");
    }

    @Override
    public void onDotShown(final Context context, final int n) {
        switch (n) {
            case 0:
            case 1:
            case 2:
                break;
            // Only index 3 belongs to this widget; 0 to 2 and any other value change nothing.
            case 3:
                final RemoteViews remoteViews = buildRemoteViews(context);
                // 0 is View.VISIBLE; the dot change is pushed at once on its own freshly built
                // views.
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
                break;
            case 3:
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
    public void onSubscribe() {
        final Context context = NewWeatherApp.getAppContext();
        // Subscribing hides this widget's dot, index 3.
        this.onDotHidden(context, 3);
    }

    @Override
    public void setTimeViews(Context context, RemoteViews remoteViews) {
        String uvText;
        List<HourlyItem> hourlyItems = getForecasts();
        // A null or empty list leaves the zh UV text untouched.
        if (hourlyItems == null || hourlyItems.isEmpty()) {
            return;
        }
        HourlyItem hourlyItem = hourlyItems.get(LocaleUtils.findCurrentHourIndex(hourlyItems));
        uvText = hourlyItem.getUvindextext();
        remoteViews.setTextViewText(R.id.zh, uvText);
    }

    @Override
    public void setDayViews(Context context, RemoteViews remoteViews, int... args) {
        List<HourlyItem> hourlyItems = getForecasts();
        if (hourlyItems == null || hourlyItems.isEmpty()) {
            return;
        }
        // Visibility falls back to 0.0 when a getter throws. The distance unit defaults to 0
        // unless args[0] from a distance setting change overrides it.
        double visibilityValue = 0.0;
        try {
            HourlyItem hourlyItem = hourlyItems.get(LocaleUtils.findCurrentHourIndex(hourlyItems));
            visibilityValue = hourlyItem.getVisibility().getValue();
        } catch (Exception ignored) {
        }
        int defUnitDistance = PrefsStore.getInt("UNIT_DISTANCE", 0);
        int unitDistance = (args.length != 0) ? args[0] : defUnitDistance;
        UnitConverter.formatDistanceByUnit(unitDistance, visibilityValue, text -> remoteViews.setTextViewText(R.id.zw, text));
    }

    @Override
    public int getLayoutId() {
        return R.layout.gq;
    }

    @Override
    public String getRouteSuffix() {
        return ".SPLIT_WIDGET_START";
    }

    @Override
    public void setTemperatureText(final Context context, final RemoteViews remoteViews, final int... args) {
        // The base temperature text is set first, then this override adds real-feel, the range
        // label and six hourly temperatures. An empty list stops after the base part.
        super.setTemperatureText(context, remoteViews, args);
        List<HourlyItem> hourlyItems = getForecasts();
        if (hourlyItems == null || hourlyItems.isEmpty()) {
            return;
        }
        double latestTemp = getLatestTemp();
        double valueFallback = getValueFallback();
        // 1000.0 is kept when the current item's real-feel can't be read, and it is passed to the
        // formatter unchanged.
        double realFeelValue = 1000.0;
        try {
            HourlyItem hourlyItem = hourlyItems.get(LocaleUtils.findCurrentHourIndex(hourlyItems));
            realFeelValue = hourlyItem.getRealfeeltemperature().getValue();
        } catch (Exception ignored) {
        }
        int defUnitTemp = PrefsStore.getInt("UNIT_TEMPERATURE", 0);
        final int unitTemp = (args.length != 0) ? args[0] : defUnitTemp;
        UnitConverter.formatTemperatureByUnit(unitTemp, realFeelValue, text -> remoteViews.setTextViewText(R.id.sn, text));
        // Label reads "<fallback>~<latest>"
        UnitConverter.formatTemperatureByUnit(unitTemp, valueFallback, this::setTemperatureLabel);
        // Order matters: the set callback must run first, because the append callback adds onto
        // whatever temperatureLabel already holds.
        UnitConverter.formatTemperatureByUnit(unitTemp, latestTemp, this::appendTemperatureLabel);
        remoteViews.setTextViewText(R.id.x2, this.temperatureLabel);
        // The six temperatures start at getCurrentHourIndex, a separate lookup from
        // findCurrentHourIndex used for the single current values. idx then steps by one per view,
        // so index 10 fills wr to ww from items 10 to 15.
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
     * Formats item n's temperature in the given unit. When the item or its temperature can't be
     * read, 1000.0 goes to the formatter, and the StringBuilder collects what the callback
     * appends.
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
     * Rotates the jz arrow about its centre by degrees minus 360, which is the same turn as
     * degrees itself (90 becomes -270). The arrow is drawn into a new bitmap with the source's
     * width, height and config.
     */
    public final Bitmap createWindArrow(Context context, double degrees) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.jz);
        Matrix matrix = new Matrix();
        float angle = (float) (degrees - 360.0);
        int pivotX = source.getWidth() / 2;
        int pivotY = source.getHeight() / 2;
        matrix.setRotate(angle, pivotX, pivotY);
        Bitmap rotated = Bitmap.createBitmap(
                source.getWidth(),
                source.getHeight(),
                source.getConfig()
        );
        Canvas canvas = new Canvas(rotated);
        Paint paint = new Paint();
        canvas.drawBitmap(source, matrix, paint);
        return rotated;
    }

    /**
     * Icon for item n: the liquid total falls back to 0.0, while the icon code, phrase and
     * daylight flag are read from the same item and passed to getIconResIdByType with a fixed 0 as
     * third argument.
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
    public void setSecondaryViews(Context context, RemoteViews remoteViews) {
        List<HourlyItem> hourlyItems = WeatherCache.getHourlyForecasts();
        // Reads WeatherCache and needs more than six items, so a list of exactly six returns
        // without setting any icon.
        if (hourlyItems == null || hourlyItems.isEmpty() || hourlyItems.size() <= 6) {
            return;
        }
        // Liquid total for the current item, 0.0 if a getter throws; it feeds getRealIconResId for
        // the large a09 icon.
        double currentvalue = 0.0;
        try {
            HourlyItem hourlyItem = hourlyItems.get(LocaleUtils.findCurrentHourIndex(hourlyItems));
            currentvalue = hourlyItem.getTotalliquid().getValue();
        } catch (Exception ignored) {
        }

        HourlyItem hourlyItem = hourlyItems.get(LocaleUtils.findCurrentHourIndex(hourlyItems));
        final int baseIcon = hourlyItem.getWeathericon();
        String iconPhrase = hourlyItem.getIconphrase();
        boolean daylight = hourlyItem.isIsdaylight();
        int iconResource = WeatherIcons.getRealIconResId(baseIcon, currentvalue, iconPhrase, daylight);
        remoteViews.setImageViewResource(R.id.a09, iconResource);
        // The six small icons a03 to a08 start at getCurrentHourIndex and advance one item each.
        int currHourIndex = LocaleUtils.getCurrentHourIndex(hourlyItems);
        int idx = currHourIndex;
        remoteViews.setImageViewResource(R.id.a03, this.getIconResource(hourlyItems, idx));
        remoteViews.setImageViewResource(R.id.a04, this.getIconResource(hourlyItems, ++idx));
        remoteViews.setImageViewResource(R.id.a05, this.getIconResource(hourlyItems, ++idx));
        remoteViews.setImageViewResource(R.id.a06, this.getIconResource(hourlyItems, ++idx));
        remoteViews.setImageViewResource(R.id.a07, this.getIconResource(hourlyItems, ++idx));
        remoteViews.setImageViewResource(R.id.a08, this.getIconResource(hourlyItems, ++idx));
    }

    @Override
    public void onNoData(final Context context) {
        // Views are built with the application context while showContent gets the caller's
        // context; nothing is shown when buildRemoteViews returns null.
        Context context2 = NewWeatherApp.getAppContext();
        RemoteViews remoteViews = buildRemoteViews(context2);
        if (remoteViews != null) {
            showContent(context, remoteViews);
        }
    }
}
