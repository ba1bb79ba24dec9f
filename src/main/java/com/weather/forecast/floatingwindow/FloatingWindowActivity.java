/*
 * Shows a floating daily summary: a greeting and date header chosen by the hour, the location
 * name, the current weather phrase, icon and wind, the high and low for the rest of the day or
 * evening, and a row of six selectable items. The items come from weather alerts and bird
 * settings. onCreate fills birdItems and records desk-time preferences. initData fills the views
 * and calls refreshView, which wraps birdItems in the adapter. initListeners sets a listener on
 * that adapter, so refreshView has to run before it. The back key is swallowed, so the window is
 * left through the close or open-app buttons.
 */
package com.weather.forecast.floatingwindow;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.BaseActivity;
import com.weather.forecast.BirdSettings;
import com.weather.forecast.ForecastAdapter;
import com.weather.forecast.HourlyItem;
import com.weather.forecast.LocaleUtils;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.SelectableItem;
import com.weather.forecast.StatisticsTracker;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.WeatherAlertNotifier;
import com.weather.forecast.WeatherCache;
import com.weather.forecast.WeatherIcons;
import com.weather.forecast.WelcomeActivity;
import com.weather.forecast.campweather.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FloatingWindowActivity extends BaseActivity {

    public ImageView weatherIcon;
    public Button openButton;
    public TextView maxTempDetail;
    public RecyclerView birdList;
    public TextView minTempDetail;
    public ImageView closeButton;
    public TextView emptyView;
    public CheckBox tipCheckBox;
    public View tipArea;
    public View moreArea;
    public View hourlyPanel;
    public ForecastAdapter birdAdapter;
    public View forecastPanel;
    public TextView greetingText;
    public TextView maxTempText;
    public TextView minTempText;
    public TextView windText;
    public TextView headerText;
    public TextView weatherText;
    public TextView updateTimeText;
    public List<SelectableItem> birdItems = new ArrayList<>();

    /**
     * Hours 0 to 18 mark today, clear tomorrow and store today's day of month. Hours 20 to 24 do
     * the reverse. Hour 19 matches neither branch and leaves the stored flags unchanged.
     */
    public static void saveDeskTimeFlags() {
        int hour = TimeUtils.currentHour();
        if (hour >= 0 && hour <= 18) {
            PrefsStore.putBooleanAsync("DESK_TIME_TODAY", true);
            PrefsStore.putBooleanAsync("DESK_TIME_TOMORROW", false);
            PrefsStore.putIntAsync("KEY_MORNING_DATE", TimeUtils.dayOfMonthNow());
        } else if (hour >= 20 && hour <= 24) {
            PrefsStore.putBooleanAsync("DESK_TIME_TODAY", false);
            PrefsStore.putBooleanAsync("DESK_TIME_TOMORROW", true);
        }
    }

    private void onCloseClick(View v) {
        StatisticsTracker.getInstance(this).logEvent("FloatWindow Closed");
        finish();
    }

    private void onOpenAppClick(View v) {
        StatisticsTracker.getInstance(this).logEvent("FloatWindow Open");
        Intent intent = new Intent(this, WelcomeActivity.class);
        // The activity finishes after starting the welcome screen, so the floating window does not
        // stay behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        startActivity(intent);
        finish();
    }

    private void onTipAreaClick(View v) {
        // performClick on the checkbox toggles it and runs onTipToggled, so a tap on the
        // surrounding area acts like a tap on the box.
        tipCheckBox.performClick();
    }

    private void onTipToggled(View v) {
        boolean checked = tipCheckBox.isChecked();
        // A checked box stores 0 and an unchecked box stores 1, for both the today key and the
        // tomorrow key.
        PrefsStore.putIntAsync("TIP_TODAY", checked ? 0 : 1);
        PrefsStore.putIntAsync("TIP_TOMORROW", checked ? 0 : 1);
    }

    private void onMoreClick(View v) {
        // Forwarding to the open button reuses its logging and app launch.
        openButton.performClick();
    }

    public final void setupItems() {
        addPrimaryItem();
        addSecondaryItem();
        addHomeItem();
        addBirdItems();
    }

    @Override
    public void initViews() {
        birdList = findViewById(R.id.c4);
        emptyView = findViewById(R.id.hk);

        hourlyPanel = findViewById(R.id.a0l);
        forecastPanel = findViewById(R.id.la);
        headerText = findViewById(R.id.y5);
        greetingText = findViewById(R.id.yj);
        weatherIcon = findViewById(R.id.a09);
        weatherText = findViewById(R.id.a0a);
        minTempText = findViewById(R.id.x1);
        maxTempText = findViewById(R.id.x0);
        minTempDetail = findViewById(R.id.za);
        maxTempDetail = findViewById(R.id.z_);
        windText = findViewById(R.id.a0n);
        closeButton = findViewById(R.id.jb);
        openButton = findViewById(R.id.p4);
        updateTimeText = findViewById(R.id.ej);
        tipCheckBox = findViewById(R.id.iw);
        tipArea = findViewById(R.id.u8);
        moreArea = findViewById(R.id.c3);
    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(v -> onCloseClick(v));
        openButton.setOnClickListener(v -> onOpenAppClick(v));
        tipArea.setOnClickListener(v -> onTipAreaClick(v));
        tipCheckBox.setOnClickListener(v -> onTipToggled(v));
        moreArea.setOnClickListener(v -> onMoreClick(v));
        // birdAdapter is only created in refreshView, so this line needs initData to have run
        // already.
        birdAdapter.setListener(() -> triggerOpen());
    }

    public final void addHomeItem() {
        addItem(R.drawable.mv, WeatherAlertNotifier.getInstance(this).isRealFeelLow());
    }

    private void showMaxTemp(String number, String unit) {
        maxTempText.setText(number);
        maxTempDetail.setText(unit);
    }

    private void showMinTemp(String number, String unit) {
        minTempText.setText(number);
        minTempDetail.setText(unit);
    }

    private void showWind(String direction, String speedText) {
        // A speed text "12 km/h" and direction "NW" give "12 km/h,NW".
        windText.setText(speedText + ("," + direction));
    }

    @Override
    public void initData() {
        int hour = TimeUtils.currentHour();

        // Hours 0 to 19 get the first greeting and 20 to 24 the second.
        if (hour >= 0 && hour < 20) {
            greetingText.setText(R.string.m6);
        } else if (hour >= 20 && hour <= 24) {
            greetingText.setText(R.string.m7);
        }
        String dateText = TimeUtils.formatShortDateNow(this);
        // UNIT_TIME defaults to 1, which selects formatFullDateNow. Any other stored value selects
        // formatCurrentDate. The three strings are joined with two spaces.
        String timeText = PrefsStore.getInt("UNIT_TIME", 1) == 1 ? TimeUtils.formatFullDateNow(this) : TimeUtils.formatCurrentDate(this);
        String dateTimeText = TimeUtils.formatCurrentDateTime(this);
        headerText.setText(dateText + "  " + timeText + "  " + dateTimeText);
        // When no location name is cached, the view keeps whatever text the layout gave it.
        if (WeatherCache.getLocationName() != null) {
            updateTimeText.setText(WeatherCache.getLocationName());
        }
        refreshView();
    }

    public final void showCurrentWeather() {
        showCurrentIcon();
        showTemperatureRange();
    }

    public final void showTemperatureRange() {
        List<HourlyItem> items = WeatherCache.getHourlyForecasts();
        if (items == null || items.isEmpty()) {
            return;
        }

        // The start is the first item whose hour equals the current hour. If none matches, it
        // stays at index 0.
        int currentHour = TimeUtils.currentHour();
        int startIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            int itemHour = TimeUtils.hourOf(items.get(i).getEpochdatetime());
            if (itemHour == currentHour) {
                startIndex = i;
                break;
            }
        }

        int endIndex = 0;
        // Daytime hours run up to hour 20 and evening hours up to 24. At hour 14 with a match at
        // index 3, endIndex is 20 - 14 + 3 = 9, so indices 3 to 8 are read. At hour 22 with a
        // match at 0, indices 0 and 1 are read.
        if ((currentHour < 0 || currentHour >= 20)) {
            if (currentHour >= 20 && currentHour <= 24) {
                endIndex = 24 - currentHour + startIndex;
            }
        } else {
            endIndex = 20 - currentHour + startIndex;
        }

        List<Double> temperatureValues = new ArrayList<>();
        for (int i = startIndex; i < endIndex; i++) {
            // Indices past the end of the list are skipped, and a temperature that cannot be read
            // counts as 0.0.
            if (i < items.size()) {
                try {
                    temperatureValues.add(items.get(i).getTemperature().getValue());
                } catch (Exception e) {
                    temperatureValues.add(0.0);
                }
            }
        }

        // Collections.max/min throw on an empty list, so at least one index must fall inside the
        // range.
        double maxValue = Collections.max(temperatureValues);
        double minValue = Collections.min(temperatureValues);

        UnitConverter.formatTemperatureSettingUnits(maxValue, (number, unit) -> showMaxTemp(number, unit));
        UnitConverter.formatTemperatureSettingUnits(minValue, (number, unit) -> showMinTemp(number, unit));
    }

    public final void showCurrentIcon() {
        List<HourlyItem> items = WeatherCache.getHourlyForecasts();
        if (items == null || items.isEmpty()) {
            return;
        }

        // Icon, phrase and wind come from the first cached item, not from the item matched to the
        // current hour.
        HourlyItem item = items.get(0);
        String iconPhrase = item.getIconphrase();
        int weatherIcon = item.getWeathericon();
        double windSpeed = 0.0;
        String windDirection = "NaN";
        // Any failure in the wind chain leaves the direction at "NaN" and the speed at 0.0.
        try {
            windDirection = item.getWind().getDirection().getLocalized();
        } catch (Exception ignored) {
        }
        try {
            windSpeed = item.getWind().getSpeed().getValue();
        } catch (Exception ignored) {
        }

        // The lambda can capture only effectively final locals, so the reassigned direction is
        // copied first.
        String finalWindDirection = windDirection;
        UnitConverter.formatWindSetting(windSpeed, speedText -> showWind(finalWindDirection, speedText));
        int iconResId = WeatherIcons.getIconResIdByType(weatherIcon, item.getTotalliquid().getValue(), 2, iconPhrase, item.isIsdaylight());
        weatherText.setText(iconPhrase);
        this.weatherIcon.setImageResource(iconResId);
    }

    public final void refreshView() {
        // Without an hour for today, the weather views are hidden and the empty view is shown. The
        // item list is still built in both cases.
        if (LocaleUtils.hasTodayHour(WeatherCache.getHourlyForecasts())) {
            showCurrentWeather();
        } else {
            hideContent();
        }
        birdAdapter = new ForecastAdapter(birdItems, birdList);
        birdList.setAdapter(birdAdapter);
    }

    /**
     * type is a drawable resource id, and the selected flag marks the item for the adapter.
     */
    public final void addItem(int type, boolean showDot) {
        SelectableItem item = new SelectableItem(type);
        item.setSelected(showDot);
        birdItems.add(item);
    }

    public final void addBirdItems() {
        // The default is 1. A stored 0 adds all three bird items unselected, and any other value
        // takes each item's state from BirdSettings.
        int value = PrefsStore.getInt("BIRD_HOME_PAGE", 1);
        if (value == 0) {
            addItem(R.drawable.mg, false);
            addItem(R.drawable.mi, false);
            addItem(R.drawable.mk, false);
        } else {
            addItem(R.drawable.mg, BirdSettings.isFirstBirdEnabled());
            addItem(R.drawable.mi, BirdSettings.isSecondBirdEnabled());
            addItem(R.drawable.mk, BirdSettings.isThirdBirdEnabled());
        }
    }

    private void triggerOpen() {
        openButton.performClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Items are added before super.onCreate, so birdItems is filled before any of the base
        // class's setup runs. The list is only appended to, so calling setupItems again would
        // duplicate the entries.
        setupItems();
        super.onCreate(savedInstanceState);
        StatisticsTracker.getInstance(this).logEvent("FloatWindow Created");
        saveDeskTimeFlags();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes the back key, so the window does not close
        // on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the hourly panel, the weather phrase and the forecast panel, and shows the empty view
     * in their place.
     */
    public final void hideContent() {
        hourlyPanel.setVisibility(View.GONE);
        weatherText.setVisibility(View.GONE);
        forecastPanel.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void addPrimaryItem() {
        addItem(R.drawable.mw, WeatherAlertNotifier.getInstance(this).hasStrongUv());
    }

    public final void addSecondaryItem() {
        addItem(R.drawable.ms, WeatherAlertNotifier.getInstance(this).isVisibilityLow());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a_;
    }
}
