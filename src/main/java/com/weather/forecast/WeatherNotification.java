/*
 * Keeps one ongoing weather notification, id 1213, in step with settings and forecast data. The
 * unit, colour and style preferences choose one of four RemoteViews layouts. The layout callbacks
 * fill that layout from the hourly forecast list and hand it to the NotificationBuilder as the
 * custom view. Almost every event handler ends in initView, which rebuilds and reposts the
 * notification. tempText and precipText are scratch strings: UnitConverter callbacks fill them
 * right before they are written into the views.
 */
package com.weather.forecast;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.weather.forecast.campweather.R;
import com.weather.forecast.receiver.RouteActivity;

import java.util.List;

/** 天气通知管理类，负责显示和更新天气相关的通知 */
public class WeatherNotification extends WidgetBase {

    /**
     * volatile, so the double-checked getInstance publishes a fully constructed object to other
     * threads.
     */
    public static volatile WeatherNotification instance;

    public Context context;
    public RemoteViews remoteViews;
    public NotificationBuilder builder;
    /**
     * Unit choices come from PrefsStore. An update method called with a non-empty varargs argument
     * overwrites them with its first value.
     */
    public int tempUnit, precipUnit;
    public String tempText;
    public String precipText;
    public int colorScheme;
    public int styleSelected;

    public WeatherNotification(Context context) {
        this.context = context.getApplicationContext();
        // Channel id and name are both "weather". The builder relies on this, because it uses the
        // name as the channel id.
        builder = new NotificationBuilder(this.context);
        builder.setChannelId("weather");
        builder.setChannelName("weather");
        builder.setAutoCancel2(false);
        builder.setContentIntent2(buildContentIntent());
        // Runs last because it rebuilds remoteViews through updateLayout, after the builder and
        // content intent are in place.
        loadUnitPreferences();
    }

    /** 获取单例实例 */
    public static WeatherNotification getInstance(Context context) {
        if (instance == null) {
            synchronized (WeatherNotification.class) {
                if (instance == null) {
                    instance = new WeatherNotification(context);
                }
            }
        }
        return instance;
    }

    /** 加载温度和降水单位偏好设置 */
    public final void loadUnitPreferences() {
        tempUnit = PrefsStore.getInt("UNIT_TEMPERATURE", 0);
        precipUnit = PrefsStore.getInt("UNIT_PRECIPITATION", 0);
        colorScheme = PrefsStore.getInt("KEY_NOTIFICATION_COLORS_SELECTED", 0);
        styleSelected = PrefsStore.getInt("KEY_NOTIFICATION_STYLE_SELECTED", 0);
        updateLayout();
    }

    @Override
    public void onResetData() {
        loadUnitPreferences();
        initView();
    }

    /** 根据设置类型更新对应的视图显示 */
    @Override
    public void onSettingChanged(SettingPosition position, int value) {
        // Settings that arrive before any layout exists are dropped, and nothing is reposted.
        if (remoteViews == null) return;
        int layoutId = remoteViews.getLayoutId();
        if (position == SettingPosition.POSITION_TEMPERATURE) {
            // cp and co are the style-0 layouts, which take the full temperature block; the other
            // two get the one-line temperature text. Precipitation changes only touch cr and cq,
            // the layouts for any non-zero style.
            if (layoutId == R.layout.co || layoutId == R.layout.cp) {
                updateTemperatureViews(remoteViews, value);
            } else {
                updateTempTextViews(remoteViews, value);
            }
        } else if (position == SettingPosition.POSITION_PRECIPITATION) {
            if (layoutId == R.layout.cq || layoutId == R.layout.cr) {
                updatePrecipViews(remoteViews, value);
            }
        }
        initView();
    }

    @Override
    public void onRefreshData(Context context) {
        // Re-applies the current layout to refresh its contents, then reposts.
        applyLayout(remoteViews);
        initView();
    }

    @Override
    public void onDotShown(Context context, int type) {
        // Only type 6 has a view here, the gm marker; any other type just reposts.
        if (type == 6 && remoteViews != null) {
            remoteViews.setViewVisibility(R.id.gm, View.VISIBLE);
        }
        initView();
    }

    @Override
    public void unregisterRefreshReceiver() {
        super.unregisterRefreshReceiver();
        // 1213 is the id initView posts under, so this removes the ongoing notification.
        builder.cancelNotification(1213);
    }

    public WidgetBase setColorAndStyle(int colorIndex, int styleIndex) {
        // -1 keeps the current value. For example, setColorAndStyle(-1, 1) keeps the colours and
        // switches to style 1, which updateLayout turns into cr or cq.
        if (colorIndex != -1) colorScheme = colorIndex;
        if (styleIndex != -1) styleSelected = styleIndex;
        updateLayout();
        return this;
    }

    public WidgetBase setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public void showTemperatureView() {
        if (remoteViews == null) return;
        // Style 0 hides the x2 line and pads ej by 10 dp at the top and bottom to fill the gap;
        // resetTemperatureView undoes both.
        if (styleSelected == 0) {
            remoteViews.setViewVisibility(R.id.x2, View.GONE);
            remoteViews.setViewPadding(R.id.ej, 0,
                    UnitConverter.dpToPx(context, 10.0f), 0,
                    UnitConverter.dpToPx(context, 10.0f));
        }
        remoteViews.setViewVisibility(R.id.jc, View.VISIBLE);
        initView();
    }

    /**
     * Unlike showTemperatureView, this does not repost, so the change shows on the next initView.
     */
    public WeatherNotification resetTemperatureView() {
        if (remoteViews == null) return this;
        if (styleSelected == 0) {
            remoteViews.setViewVisibility(R.id.x2, View.VISIBLE);
            remoteViews.setViewPadding(R.id.ej, 0, 0, 0, 0);
        }
        remoteViews.setViewVisibility(R.id.jc, View.GONE);
        return this;
    }

    /** 根据颜色方案和样式选择更新布局 */
    public final void updateLayout() {
        int layoutId;
        // Two settings give four layouts. Colour 0 with style 0 gives cp, and colour 0 with any
        // other style gives cr; other colours give co or cq the same way. A new RemoteViews is
        // created each time, so nothing set on the old layout carries over.
        if (colorScheme == 0) {
            layoutId = (styleSelected == 0) ? R.layout.cp : R.layout.cr;
        } else {
            layoutId = (styleSelected == 0) ? R.layout.co : R.layout.cq;
        }
        remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        applyLayout(remoteViews);
    }

    /** 从预报列表中获取当前小时的天气描述 */
    public final void setIconPhrase(RemoteViews rv) {
        List<HourlyItem> forecasts = getForecastList();
        if (forecasts == null || forecasts.isEmpty()) return;
        // findCurrentHourIndex picks the entry for the present hour. The empty-list return above
        // keeps it from ever seeing an empty list.
        int index = LocaleUtils.findCurrentHourIndex(forecasts);
        String phrase = forecasts.get(index).getIconphrase();
        rv.setTextViewText(R.id.a0a, phrase);
    }

    public final void updateTemperatureViews(RemoteViews rv, int... extra) {
        List<HourlyItem> forecasts = getForecastList();
        if (forecasts == null || forecasts.isEmpty()) {
            return;
        }
        if (extra.length != 0) {
            tempUnit = extra[0];
        }
        double tempValue;
        try {
            // Any failure while reading the current hour's temperature falls back to 1000.0, which
            // is passed to the formatter as is.
            tempValue = forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts)).getTemperature().getValue();
        } catch (Exception e) {
            tempValue = 1000.0d;
        }
        UnitConverter.formatTemperature(tempUnit, tempValue, (value, unit) -> {
            rv.setTextViewText(R.id.x3, value);
            rv.setTextViewText(R.id.zb, unit);
        });
        double currentTemp = getLatestTemp();
        double sectionTemp = getSecondaryValue();
        // The range text is built in two steps: the secondary value first, then "~" and the latest
        // temperature. For example, formatted values 18 and 25 give "18~25". The view is set right
        // after, so it shows tempText as these callbacks left it.
        UnitConverter.formatTemperatureByUnit(tempUnit, sectionTemp,
                formatted -> this.resetTempText(formatted));
        UnitConverter.formatTemperatureByUnit(tempUnit, currentTemp,
                formatted -> this.appendTempText(formatted));
        rv.setTextViewText(R.id.x2, tempText);
    }

    public final void updateTempTextViews(RemoteViews rv, int... extra) {
        List<HourlyItem> forecasts = getForecastList();
        if (forecasts == null || forecasts.isEmpty()) {
            return;
        }
        if (extra.length != 0) {
            tempUnit = extra[0];
        }
        double currentTemp = getLatestTemp();
        double sectionTemp = getSecondaryValue();
        // The order is the reverse of updateTemperatureViews: latest value first, then "/" and the
        // secondary value, then a space and the hour's phrase. For example, 25, 18 and "Sunny"
        // give "25/18 Sunny".
        UnitConverter.formatTemperatureByUnit(tempUnit, currentTemp,
                formatted -> this.setTempText(formatted));
        UnitConverter.formatTemperatureByUnit(tempUnit, sectionTemp,
                formatted -> this.appendTempSlash(formatted));

        int index = LocaleUtils.findCurrentHourIndex(forecasts);
        String phrase = forecasts.get(index).getIconphrase();
        rv.setTextViewText(R.id.wx, tempText + " " + phrase);
    }

    public final void updatePrecipViews(RemoteViews rv, int... extra) {
        List<HourlyItem> forecasts = getForecastList();
        if (forecasts == null || forecasts.isEmpty()) {
            return;
        }
        if (extra.length != 0) {
            precipUnit = extra[0];
        }
        int index = LocaleUtils.findCurrentHourIndex(forecasts);
        String phrase = forecasts.get(index).getIconphrase();
        double rainVolume = 0.0d;
        try {
            // Missing precipitation data leaves rainVolume at 0.0 instead of stopping the update.
            rainVolume = forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts)).getTotalliquid().getValue();
        } catch (Exception e) {
        }
        final String currentPhrase = phrase;
        UnitConverter.formatPrecipitationByUnit(precipUnit, rainVolume,
                formatted -> setPrecipText(currentPhrase, formatted));
        long timestampMillis = forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts)).getEpochdatetime();
        String timeText = TimeUtils.formatDateWithTime(context, timestampMillis);
        String cityName = getCurrentCity();
        // Example: phrase "Rain" and amount text "2.5" give "Rain 2.5/d,", and this step then
        // appends the time text, a comma and the city.
        precipText += timeText + "," + cityName;
        rv.setTextViewText(R.id.a00, precipText);
    }

    public final void updateSubtitle(RemoteViews rv) {
        String subtitle = getCurrentCity();
        // A null city leaves the previous ej text in place.
        if (subtitle != null) {
            rv.setTextViewText(R.id.ej, subtitle);
        }
    }

    /** 更新通知栏天气图标 */
    public final void updateWeatherIcon(RemoteViews rv, int iconSet) {
        List<HourlyItem> forecasts = getForecastList();
        if (forecasts == null || forecasts.isEmpty()) {
            return;
        }
        double rainVolume = 0.0d;
        try {
            rainVolume = forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts)).getTotalliquid().getValue();
        } catch (Exception e) {
        }
        double rainLevel = rainVolume;
        // The icon is chosen from the hour's icon code, rain amount, phrase and daylight flag,
        // plus the icon set passed in: 0 from the compact layout, 2 from the mini one.
        int weatherIcon = forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts)).getWeathericon();
        String phrase = forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts)).getIconphrase();
        boolean daylight = forecasts.get(LocaleUtils.findCurrentHourIndex(forecasts)).isIsdaylight();
        int resId = WeatherIcons.getIconResIdByType(weatherIcon, rainLevel, iconSet, phrase, daylight);
        rv.setImageViewResource(R.id.a09, resId);
    }

    @Override
    public void initView() {
        // Rebuilds from the builder's current fields and posts under 1213, the same id that
        // unregisterRefreshReceiver cancels.
        builder.showNotification(1213);
    }

    public final PendingIntent buildContentIntent() {
        Intent intent = new Intent(context, RouteActivity.class);
        intent.setAction(context.getPackageName() + ".NOTIFICATION_START");
        intent.addFlags(268435456);
        // The request code is the current time in seconds, computed once when the constructor
        // builds the intent.
        int requestCode = (int) (System.currentTimeMillis() / 1000);
        int pendingFlags = PendingIntentFlags.FLAG_IMMUTABLE_COMPAT;
        return PendingIntent.getActivity(context, requestCode, intent, pendingFlags);
    }

    @Override
    public void onDotHidden(Context context, int type) {
        if (type == 6 && remoteViews != null) {
            remoteViews.setViewVisibility(R.id.gm, View.GONE);
        }
        initView();
    }

    @Override
    public void loadData() {
        NotificationServiceHelper.requestUpdate(context);
        initView();
    }

    @Override
    public void applyCompactLayout(RemoteViews rv) {
        builder.setCustomView(rv);
        if (rv == null) return;
        // When subscribed, the gm marker is hidden through onDotHidden, which also reposts.
        if (NewWeatherApp.isSubscribed()) {
            onDotHidden(context, 6);
        }
        updateWeatherIcon(rv, 0);
        // Passing the stored units writes tempUnit and precipUnit back with their own values, so
        // they stay unchanged.
        updateTempTextViews(rv, tempUnit);
        updatePrecipViews(rv, precipUnit);
    }

    @Override
    public void refreshUi() {
        // Clears id 1 and reposts the builder's last built notification under id 1 if one exists.
        // initView then posts the ongoing one under 1213.
        NotificationServiceHelper.cancelNotification(context, 1);
        Notification notification = builder.getNotification();
        if (notification != null) {
            NotificationServiceHelper.showNotification(context, notification, 1);
        }
        initView();
    }

    @Override
    public void applyMiniLayout(RemoteViews rv) {
        if (rv == null) return;
        builder.setCustomView(rv);
        if (NewWeatherApp.isSubscribed()) {
            onDotHidden(context, 6);
        }
        // The mini layout gets icon set 2, the full temperature block, the hour's phrase and the
        // city.
        updateWeatherIcon(rv, 2);
        updateTemperatureViews(rv, tempUnit);
        setIconPhrase(rv);
        updateSubtitle(rv);
    }

    @Override
    public void onSubscribed() {
        // Subscribing hides the type 6 marker and reposts.
        onDotHidden(context, 6);
    }

    private void setTempText(String s) {
        tempText = s;
    }

    private void appendTempText(String s) {
        tempText += "~" + s;
    }

    private void setPrecipText(String phrase, String amount) {
        precipText = phrase + " " + amount + "/d,";
    }

    private void resetTempText(String s) {
        tempText = s;
    }

    private void appendTempSlash(String s) {
        tempText += "/" + s;
    }
}
