/*
 * Backs a settings RecyclerView built from SettingItem rows, creating a title, radio-option,
 * switch or notification-style holder from each item's view type. The constructor loads every
 * setting from PrefsStore into both a working field and a saved snapshot. Bindings show the
 * working fields and install listeners that edit them, so choices stay in memory until
 * commitChanges writes each value that differs from its snapshot and logs a statistics event. Some
 * effects are immediate: an option pick posts an EventBus event and a widget broadcast, and
 * notification push, color and style changes update the live notification at once.
 */
package com.weather.forecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.List;

public class WeatherSettingsAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case the list reports zero rows.
     */
    public final List<SettingItem> items;
    public final Context context;
    public final LayoutInflater inflater;
    // 备份原始值，用于判断是否修改
    public int dateUnit, savedDateUnit, temperatureUnit, savedTemperatureUnit, windUnit, savedWindUnit;//风速
    /**
     * Labels of the chosen options, set by setUnitValue and used only as statistics values.
     * Temperature and date have no label field because fixed labels are logged for them.
     */
    public String timeUnitName, windUnitName, pressureUnitName, distanceUnitName, precipitationUnitName;
    public int pressureUnit, savedPressureUnit;//压力
    public int distanceUnit, savedDistanceUnit;//距离
    public int timeUnit, savedTimeUnit;
    public int precipitationUnit, savedPrecipitationUnit;//降水
    public int notificationPush, savedNotificationPush;
    public int notificationColors, savedNotificationColors;
    public int notificationStyle, savedNotificationStyle;
    public int tipToday, savedTipToday;
    public int tipTomorrow, savedTipTomorrow;
    /**
     * Boolean alerts follow the same working/snapshot pattern, with the snapshot in the Original
     * field.
     */
    public boolean extremeWeather, extremeWeatherOriginal;
    public boolean rainSnow, rainSnowOriginal;
    public boolean highTemperature, highTemperatureOriginal;
    public boolean lowTemperature, lowTemperatureOriginal;
    public int petPush, savedPetPush;
    public int petHomePage, savedPetHomePage;

    public WeatherSettingsAdapter(Context context, List<SettingItem> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // 初始化原始值和当前值
        extremeWeather = extremeWeatherOriginal = PrefsStore.getBoolean("EXTREME_WEATHER", true);
        rainSnow = rainSnowOriginal = PrefsStore.getBoolean("RAIN_AND_SNOW_REMINDER", true);
        highTemperature = highTemperatureOriginal = PrefsStore.getBoolean("HIGH_TEMPERATURE", true);
        lowTemperature = lowTemperatureOriginal = PrefsStore.getBoolean("LOW_TEMPERATURE", true);
        savedTemperatureUnit = temperatureUnit = PrefsStore.getInt("UNIT_TEMPERATURE", 0);
        savedWindUnit = windUnit = PrefsStore.getInt("UNIT_WIND", 2);
        savedPressureUnit = pressureUnit = PrefsStore.getInt("UNIT_PRESSURE", 0);
        savedDistanceUnit = distanceUnit = PrefsStore.getInt("UNIT_DISTANCE", 0);
        savedTimeUnit = timeUnit = PrefsStore.getInt("UNIT_TIME", 1);
        savedDateUnit = dateUnit = PrefsStore.getInt("UNIT_DATE", 1);
        savedPrecipitationUnit = precipitationUnit = PrefsStore.getInt("UNIT_PRECIPITATION", 0);
        // Notification, tip and pet switches store 1 for on and 0 for off.
        savedNotificationPush = notificationPush = PrefsStore.getInt("NOTIFICATION_PUSH", 1);
        savedNotificationColors = notificationColors = PrefsStore.getInt("KEY_NOTIFICATION_COLORS_SELECTED", 0);
        savedNotificationStyle = notificationStyle = PrefsStore.getInt("KEY_NOTIFICATION_STYLE_SELECTED", 0);
        savedTipToday = tipToday = PrefsStore.getInt("TIP_TODAY", 1);
        savedTipTomorrow = tipTomorrow = PrefsStore.getInt("TIP_TOMORROW", 1);
        savedPetHomePage = petHomePage = PrefsStore.getInt("BIRD_HOME_PAGE", 1);
        savedPetPush = petPush = PrefsStore.getInt("BIRD_PUSH", 1);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's viewType selects the holder in onCreateViewHolder, so it must be 0 to 3.
        return items == null ? 0 : items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettingItem item = items.get(position);

        // 处理开关项
        if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder switchHolder = (SwitchViewHolder) holder;
            switchHolder.setTitle(item.getTitleResId());
            // Switch rows are routed by the item's setting position, not by their adapter index.
            bindSwitch(item.getPosition(), switchHolder);
        }
        // 处理单选项
        else if (holder instanceof OptionViewHolder) {
            OptionViewHolder optionHolder = (OptionViewHolder) holder;
            RadioGroup group = optionHolder.getOptionGroup();
            // check() below fires the change listener, so a listener left on this recycled group
            // from an earlier binding would record a spurious choice. Clearing it first avoids
            // that.
            group.setOnCheckedChangeListener(null); // 先清除之前的监听
            optionHolder.setTitleRes(item.getTitleResId());
            // The working unit value is used directly as the radio id to check, just as
            // onOptionChecked uses checkedId as an index into the options.
            int selectedIndex = getSelectedIndex(item.getPosition());
            optionHolder.bindOptions(item.getOptions());
            // A stored value past the last option skips check, leaving whatever bindOptions set.
            if (selectedIndex < item.getOptions().length) {
                group.check(selectedIndex);
            }
            // Captures this item and the adapter position at bind time, and passes both on with
            // each selection.
            group.setOnCheckedChangeListener((g, checkedId) ->
                    onOptionChecked(item, position, g, checkedId)
            );
        }
        // 处理标题项
        else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.setTitleRes(item.getTitleResId());
        }
        // 处理样式选择项
        else if (holder instanceof NotificationStyleHolder) {
            NotificationStyleHolder styleHolder = (NotificationStyleHolder) holder;
            // Style rows get fresh listeners on every bind. Their callbacks change the live
            // notification immediately instead of waiting for commitChanges.
            styleHolder.setSelectionListener(colors -> setNotificationColors(colors));
            styleHolder.setStyleListener(style -> setNotificationStyle(style));
        }
    }

    /**
     * 绑定开关状态
     */
    public final void bindSwitch(SettingPosition position, SwitchViewHolder holder) {
        // Int-backed switches show on for 1 and off for any other value. Positions not listed here
        // leave the holder as it is.
        switch (position) {
            case POSITION_TIP_TODAY:
                holder.setSwitchChecked(tipToday == 1);
                holder.setListener(WeatherSettingsAdapter.this::setTipToday);
                break;
            case POSITION_TIP_TOMORROW:
                holder.setSwitchChecked(tipTomorrow == 1);
                holder.setListener(WeatherSettingsAdapter.this::setTipTomorrow);
                break;
            case POSITION_NOTIFICATION_PUSH:
                holder.setSwitchChecked(notificationPush == 1);
                holder.setListener(WeatherSettingsAdapter.this::setNotificationPush);
                break;
            case POSITION_EXTREME_WEATHER:
                // When nothing has changed, the working and original values are equal, so the
                // working value is shown either way.
                holder.setSwitchChecked(hasChanges() ? extremeWeather : extremeWeatherOriginal);
                holder.setListener(WeatherSettingsAdapter.this::setExtremeWeather);
                break;
            case POSITION_RAIN_SNOW_REMINDER:
                holder.setSwitchChecked(hasChanges() ? rainSnow : rainSnowOriginal);
                holder.setListener(WeatherSettingsAdapter.this::setRainSnowReminder);
                break;
            case POSITION_HIGH_TEMPERATURE:
                holder.setSwitchChecked(hasChanges() ? highTemperature : highTemperatureOriginal);
                holder.setListener(WeatherSettingsAdapter.this::setHighTemperature);
                break;
            case POSITION_LOW_TEMPERATURE:
                holder.setSwitchChecked(hasChanges() ? lowTemperature : lowTemperatureOriginal);
                holder.setListener(WeatherSettingsAdapter.this::setLowTemperature);
                break;
            case POSITION_PET_PUSH:
                holder.setSwitchChecked(petPush == 1);
                holder.setListener(WeatherSettingsAdapter.this::setPetPush);
                break;
            case POSITION_PET_HOME_PAGE:
                holder.setSwitchChecked(petHomePage == 1);
                holder.setListener(WeatherSettingsAdapter.this::setPetHomePage);
                break;
        }
    }

    /**
     * 获取单选项的选中索引
     */
    public final int getSelectedIndex(SettingPosition position) {
        // Returns the working value for unit rows and 0 for any other position.
        switch (position) {
            case POSITION_TEMPERATURE:
                return temperatureUnit;
            case POSITION_SPEED:
                return windUnit;
            case POSITION_PRESSURE:
                return pressureUnit;
            case POSITION_DISTANCE:
                return distanceUnit;
            case POSITION_TIME:
                return timeUnit;
            case POSITION_DATE:
                return dateUnit;
            case POSITION_PRECIPITATION:
                return precipitationUnit;
        }
        return 0;
    }

    /**
     * 处理单选项选中事件
     */
    private void onOptionChecked(SettingItem item, int position, RadioGroup group, int checkedId) {
        // Only working fields change here, and the preference waits for commitChanges. The
        // EventBus event and the widget broadcast, carrying the setting and row position, go out
        // at once.
        setUnitValue(item.getPosition(), checkedId, item.getOptions()[checkedId]);
        EventBus.getDefault().post(new TaggedRecord(item.getPosition(), position));
        WidgetBroadcaster.getInstance(context).sendSettingChangedBroadcast(item.getPosition(), position);
    }

    /**
     * 设置单位值
     */
    public final void setUnitValue(SettingPosition position, int checkedId, String name) {
        // Stores the chosen index and, for units whose labels are logged on commit, the option
        // text.
        switch (position) {
            case POSITION_TEMPERATURE:
                temperatureUnit = checkedId;
                break;
            case POSITION_SPEED:
                windUnit = checkedId;
                windUnitName = name;
                break;
            case POSITION_PRESSURE:
                pressureUnit = checkedId;
                pressureUnitName = name;
                break;
            case POSITION_DISTANCE:
                distanceUnitName = name;
                distanceUnit = checkedId;
                break;
            case POSITION_TIME:
                timeUnitName = name;
                timeUnit = checkedId;
                break;
            case POSITION_DATE:
                dateUnit = checkedId;
                break;
            case POSITION_PRECIPITATION:
                precipitationUnitName = name;
                precipitationUnit = checkedId;
                break;
        }
    }

    /**
     * 开关状态变更处理
     */
    private void setTipToday(boolean isChecked) {
        // Converts the switch state to the 1/0 form used by the TIP_TODAY preference.
        tipToday = isChecked ? 1 : 0;
    }

    private void setTipTomorrow(boolean isChecked) {
        tipTomorrow = isChecked ? 1 : 0;
    }

    /**
     * 通知推送开关处理
     */
    private void setNotificationPush(boolean isChecked) {
        // This switch acts immediately. Turning it off unregisters the notification's refresh
        // receiver, and turning it on rebuilds the notification with initView, while the
        // preference still waits for commitChanges.
        notificationPush = isChecked ? 1 : 0;
        if (!isChecked) {
            WeatherNotification.getInstance(context).unregisterRefreshReceiver();
        } else {
            WeatherNotification.getInstance(context).initView();
        }
    }

    private void setExtremeWeather(boolean isChecked) {
        // Alert switches keep booleans, matching the putBooleanAsync calls in commitChanges.
        extremeWeather = isChecked;
    }

    private void setRainSnowReminder(boolean isChecked) {
        rainSnow = isChecked;
    }

    private void setHighTemperature(boolean isChecked) {
        highTemperature = isChecked;
    }

    private void setLowTemperature(boolean isChecked) {
        lowTemperature = isChecked;
    }

    /**
     * 通知样式变更
     */
    private void setNotificationColors(int colors) {
        notificationColors = colors;
        WeatherNotification notification = WeatherNotification.getInstance(context);
        // -1 fills the style argument here and the color argument in setNotificationStyle.
        // initView then redraws the notification with the new setting.
        notification.setColorAndStyle(colors, -1);
        notification.initView();
    }

    private void setNotificationStyle(int style) {
        notificationStyle = style;
        WeatherNotification notification = WeatherNotification.getInstance(context);
        notification.setColorAndStyle(-1, style);
        notification.initView();
    }

    /**
     * 萌宠开关变更
     */
    private void setPetHomePage(boolean isChecked) {
        petHomePage = isChecked ? 1 : 0;
    }

    private void setPetPush(boolean isChecked) {
        petPush = isChecked ? 1 : 0;
    }

    /**
     * 保存所有修改到偏好设置并记录统计
     */
    public void commitChanges() {
        // 温度单位变更
        if (savedTemperatureUnit != temperatureUnit && temperatureUnit != -1) {
            // Each block writes a value only when it differs from its snapshot (most also skip -1)
            // and goes through PrefsStore asynchronously. The snapshots are not updated
            // afterwards, so hasChanges stays true and calling this again writes and logs the same
            // changes again.
            PrefsStore.putIntAsync("UNIT_TEMPERATURE", temperatureUnit);
            // Temperature 1 is logged as "F" and 0 as "C". Any other value is saved without an
            // event.
            if (temperatureUnit == 1) {
                trackUnitChange("Temper Unit", "F");
            } else if (temperatureUnit == 0) {
                trackUnitChange("Temper Unit", "C");
            }
        }
        // 风速单位变更
        if (savedWindUnit != windUnit && windUnit != -1) {
            PrefsStore.putIntAsync("UNIT_WIND", windUnit);
            // Logs the label that setUnitValue stored alongside the new index.
            trackUnitChange("Speed Unit", windUnitName);
        }
        // 压力单位变更
        if (savedPressureUnit != pressureUnit && pressureUnit != -1) {
            PrefsStore.putIntAsync("UNIT_PRESSURE", pressureUnit);
            trackUnitChange("Pressure Unit", pressureUnitName);
        }
        // 距离单位变更
        if (savedDistanceUnit != distanceUnit && distanceUnit != -1) {
            PrefsStore.putIntAsync("UNIT_DISTANCE", distanceUnit);
            trackUnitChange("Distance Unit", distanceUnitName);
        }
        // 时间单位变更
        if (savedTimeUnit != timeUnit && timeUnit != -1) {
            PrefsStore.putIntAsync("UNIT_TIME", timeUnit);
            trackUnitChange("Time Unit", timeUnitName);
        }
        // 日期单位变更
        if (savedDateUnit != dateUnit && dateUnit != -1) {
            PrefsStore.putIntAsync("UNIT_DATE", dateUnit);
            // Date 1 is logged as "MMDD" and 0 as "DDMM". Other values are saved silently.
            if (dateUnit == 1) {
                trackUnitChange("Date Unit", "MMDD");
            } else if (dateUnit == 0) {
                trackUnitChange("Date Unit", "DDMM");
            }
        }
        // 降水单位变更
        if (savedPrecipitationUnit != precipitationUnit && precipitationUnit != -1) {
            PrefsStore.putIntAsync("UNIT_PRECIPITATION", precipitationUnit);
            trackUnitChange("Precipitation Unit", precipitationUnitName);
        }
        // 今日天气开关变更
        if (tipToday != savedTipToday) {
            // Tip and pet switches have no -1 guard, because their setters only store 0 or 1.
            PrefsStore.putIntAsync("TIP_TODAY", tipToday);
            trackStatus("Today Weather", tipToday);
        }
        // 明日天气开关变更
        if (savedTipTomorrow != tipTomorrow) {
            PrefsStore.putIntAsync("TIP_TOMORROW", tipTomorrow);
            trackStatus("Tomorrow Weather", tipTomorrow);
        }
        // 通知推送开关变更
        if (savedNotificationPush != notificationPush && notificationPush != -1) {
            PrefsStore.putIntAsync("NOTIFICATION_PUSH", notificationPush);
            // Logged as Open for 1 and Close otherwise, through trackStatus.
            trackStatus("Notification", notificationPush);
        }
        // 通知颜色变更
        if (notificationColors != -1 && notificationColors != savedNotificationColors) {
            PrefsStore.putIntAsync("KEY_NOTIFICATION_COLORS_SELECTED", notificationColors);
            // Colors 0 and 1 are logged as white and blue. Other values are saved without an
            // event, as with style below.
            if (notificationColors == 0) {
                trackNotificationChange("Notification", "color", "white");
            } else if (notificationColors == 1) {
                trackNotificationChange("Notification", "color", "blue");
            }
        }
        // 通知样式变更
        if (notificationStyle != -1 && savedNotificationStyle != notificationStyle) {
            PrefsStore.putIntAsync("KEY_NOTIFICATION_STYLE_SELECTED", notificationStyle);
            if (notificationStyle == 0) {
                // Style 0 is logged as "big" and 1 as "small".
                trackNotificationChange("Notification", "style", "big");
            } else if (notificationStyle == 1) {
                trackNotificationChange("Notification", "style", "small");
            }
        }
        // 极端天气开关变更
        if (extremeWeatherOriginal != extremeWeather) {
            // Alert switches are saved with putBooleanAsync and logged as Open or Close through
            // trackSwitch.
            PrefsStore.putBooleanAsync("EXTREME_WEATHER", extremeWeather);
            trackSwitch("Alert Extreme", extremeWeather);
        }
        // 雨雪提醒开关变更
        if (rainSnowOriginal != rainSnow) {
            PrefsStore.putBooleanAsync("RAIN_AND_SNOW_REMINDER", rainSnow);
            trackSwitch("Rain And Snow", rainSnow);
        }
        // 高温提醒开关变更
        if (highTemperatureOriginal != highTemperature) {
            PrefsStore.putBooleanAsync("HIGH_TEMPERATURE", highTemperature);
            trackSwitch("High Temper", highTemperature);
        }
        // 低温提醒开关变更
        if (lowTemperatureOriginal != lowTemperature) {
            PrefsStore.putBooleanAsync("LOW_TEMPERATURE", lowTemperature);
            trackSwitch("Low Temper", lowTemperature);
        }

        // Pet settings use the BIRD_ keys read in the constructor.
        if (petHomePage != savedPetHomePage) {
            PrefsStore.putIntAsync("BIRD_HOME_PAGE", petHomePage);
            trackStatus("Pet Home", petHomePage);

        }
        if (petPush != savedPetPush) {
            PrefsStore.putIntAsync("BIRD_PUSH", petPush);
            trackStatus("Pet Push", petPush);
        }
    }

    /**
     * 记录单位变更统计事件
     */
    public final void trackUnitChange(String eventName, String value) {
        // Every tracking helper sends one named parameter with the event through
        // StatisticsTracker.
        StatisticsTracker.getInstance(context).logEventWithParam(eventName, "unit", value);
    }

    /**
     * 记录通知相关统计事件
     */
    public final void trackNotificationChange(String eventName, String paramName, String value) {
        StatisticsTracker.getInstance(context).logEventWithParam(eventName, paramName, value);
    }

    /**
     * 记录开关状态统计事件
     */
    public final void trackSwitch(String eventName, boolean isOn) {
        // true is logged as "Open", false as "Close".
        StatisticsTracker.getInstance(context).logEventWithParam(eventName, "status", isOn ? "Open" : "Close");
    }

    public final void trackStatus(String eventName, int isOn) {
        // 1 is logged as "Open" and any other value as "Close".
        StatisticsTracker.getInstance(context).logEventWithParam(eventName, "status", isOn == 1 ? "Open" : "Close");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types map 0 to title, 1 to options, 2 to switch and 3 to notification style. Any
        // other type returns null.
        switch (viewType) {
            case 0: // 标题项
                View titleView = inflater.inflate(R.layout.cu, parent, false);
                return new TitleViewHolder(titleView);
            case 1: // 单选项
                View optionView = inflater.inflate(R.layout.cv, parent, false);
                return new OptionViewHolder(optionView);
            case 2: // 开关项
                View switchView = inflater.inflate(R.layout.ct, parent, false);
                return new SwitchViewHolder(switchView);
            case 3: // 样式项
                View styleView = inflater.inflate(R.layout.cn, parent, false);
                return new NotificationStyleHolder(styleView);
        }
        return null;
    }

    /**
     * 检查是否有修改
     */
    public boolean hasChanges() {
        // True when any working value differs from its snapshot. bindSwitch calls this on every
        // bind of an alert switch.
        return savedTemperatureUnit != temperatureUnit ||
                windUnit != savedWindUnit ||
                pressureUnit != savedPressureUnit ||
                distanceUnit != savedDistanceUnit ||
                timeUnit != savedTimeUnit ||
                dateUnit != savedDateUnit ||
                tipTomorrow != savedTipTomorrow ||
                tipToday != savedTipToday ||
                precipitationUnit != savedPrecipitationUnit ||
                notificationPush != savedNotificationPush ||
                notificationColors != savedNotificationColors ||
                notificationStyle != savedNotificationStyle ||
                extremeWeatherOriginal != extremeWeather ||
                rainSnowOriginal != rainSnow ||
                highTemperatureOriginal != highTemperature ||
                lowTemperatureOriginal != lowTemperature ||
                petPush != savedPetPush ||
                petHomePage != savedPetHomePage;
    }

}
