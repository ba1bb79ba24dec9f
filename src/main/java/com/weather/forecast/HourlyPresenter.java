/*
 * Drives the hourly strip of a fragment: it first fills the HourlyView with 24 placeholder hours,
 * then rebuilds the strip from the hourly forecast list and merges in the current conditions as
 * the entry for the present hour. The display list hourlyItems and the data list hourlyForecasts
 * are kept aligned: the current-conditions entry is either placed at the same matching index in
 * both or inserted at the front of both. Current conditions only take effect on the next build, so
 * setCurrentConditions must be called before setHourlyForecasts or refreshHourly. Tapping the
 * click view opens the hourly details screen with the merged forecast list.
 */
package com.weather.forecast;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.weather.forecast.campweather.R;
import com.weather.forecast.hourlyweather.HourlyWeatherActivity;
import com.weather.forecast.main.fragments.hourly.widget.HourlyView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HourlyPresenter extends FragmentViewBinder {
    public View loadingView;
    public HourlyView hourlyView;
    public View clickView;
    /**
     * Display items handed to the HourlyView; rank holds the whole-number temperature, count the
     * icon resource, score the wind speed and label the temperature text.
     */
    public List<HoroscopeItem> hourlyItems;
    public String pageTitle;
    /**
     * The caller's list is kept and changed in place when the current-conditions entry is merged,
     * so it must be mutable.
     */
    public List<HourlyItem> hourlyForecasts;
    public CurrentConditions currentConditions;

    /**
     * These five fields cache the values read in addCurrentConditionItem so that
     * appendForecastEntry can copy them into the matching forecast entry.
     */
    public double windSpeed;
    public double temperature;
    public double realFeel;
    public double precipitation;
    public int weatherIcon;
    public String iconPhrase;
    /**
     * Index of the forecast whose day of month and hour equal the current ones, or -1 when none
     * match.
     */
    public int selectedIndex = -1;

    public HourlyPresenter(Fragment target, View target2, String pageTitle) {
        super(target, target2);
        this.pageTitle = pageTitle;
    }

    @Override
    public void initViews(View target2) {
        hourlyView = target2.findViewById(R.id.pv);
        clickView = target2.findViewById(R.id.kh);
        loadingView = target2.findViewById(R.id.me);
    }

    @Override
    public void setupData() {
        buildDefaultHours();
        hourlyView.setData(hourlyItems);
    }

    public void releaseHourlyView() {
        if(hourlyView != null) {
            hourlyView.release();
            hourlyView = null;
        }
    }
    public void refreshHourly(){
        // Once releaseHourlyView has cleared the view, refreshes are ignored.
        if(hourlyView != null) {
            buildHourlyItems();
        }
    }

    @Override
    public void setupListeners() {
        clickView.setOnClickListener(this::openHourlyDetails);
    }

    /**
     * Clears and refills the existing list instead of swapping it, so the list instance given to
     * the view in setupData is kept.
     */
    public final void replaceHourlyItems(List<HoroscopeItem> newItems) {
        if (hourlyItems == null) {
            hourlyItems = new ArrayList<>();
        }
        if (!hourlyItems.isEmpty()) {
            hourlyItems.clear();
        }
        hourlyItems.addAll(newItems);
    }

    public final void buildHourlyItems() {
        if (hourlyForecasts != null && !hourlyForecasts.isEmpty()) {
            List<HoroscopeItem> items = new ArrayList<>();
            // Reset on each build so a match from an earlier build cannot carry over.
            this.selectedIndex = -1;
            for (int i = 0; i < hourlyForecasts.size(); i++) {
                HourlyItem forecast = hourlyForecasts.get(i);
                HoroscopeItem item = new HoroscopeItem();
                long epochDataTime = forecast.getEpochdatetime();
                int forcastEpochTime = TimeUtils.dayOfMonth(epochDataTime);
                int onesHour = TimeUtils.hourOf(epochDataTime);
                final int IS_Now_Time = TimeUtils.dayOfMonthNow();
                final int IS_Now_Hour = TimeUtils.currentHour();
                // Only day of month and hour are compared, so the month is ignored; if several
                // forecasts match, the last one wins.
                if (forcastEpochTime == IS_Now_Time && onesHour == IS_Now_Hour) {
                    this.selectedIndex = i;
                    item.setTitle(getRootView().getContext().getString(R.string.fr));
                } else {
                    // UNIT_TIME defaults to 1, which selects the full date-time format; any other
                    // value selects the long date format.
                    int i2 = PrefsStore.getInt("UNIT_TIME", 1);
                    if (i2 == 1) {
                        item.setTitle(TimeUtils.formatFullDateTime(getRootView().getContext(), epochDataTime));
                    } else {
                        item.setTitle(TimeUtils.formatDateLong(getRootView().getContext(), epochDataTime));
                    }
                }
                UnitConverter.formatTemperatureSettingUnits(forecast.getTemperature().getValue(), (num, unit) -> {
                    // num must be whole-number text or "NaN", since it is parsed with
                    // Integer.parseInt; "NaN" gives a rank of 0.
                    item.setRank("NaN".equals(num) ? 0 : Integer.parseInt(num));
                    String resultText = num + unit;
                    item.setLabel(resultText);
                });
                int weatherIcon = forecast.getWeathericon();
                String weatherTex = forecast.getIconphrase();
                double rainVal = 0.0;
                try {
                    rainVal = forecast.getTotalliquid().getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the current-conditions item, each forecast uses its own daylight flag to
                // pick the icon.
                boolean isDaytime = forecast.isIsdaylight();
                item.setCount(WeatherIcons.getIconResIdByType(weatherIcon, rainVal, 0, weatherTex, isDaytime));
                double windSpeedVal = 0.0;
                try {
                    // A missing wind reading is logged and leaves the speed at 0.0.
                    windSpeedVal = forecast.getWind().getSpeed().getValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.setScore(windSpeedVal);
                items.add(item);
            }
            replaceHourlyItems(items);
            // Runs after the forecast items replace the list so that the current-conditions item
            // can overwrite or be inserted into it.
            addCurrentConditionItem();
            hourlyView.setData(hourlyItems);
        }
    }

    public void addCurrentConditionItem() {
        if (currentConditions != null) {
            HoroscopeItem item = new HoroscopeItem();
            item.setTitle(getRootView().getContext().getString(R.string.fr));
            try {
                // Fallbacks when a reading is missing: wind and precipitation become 0.0,
                // temperature and real-feel become 1000.
                windSpeed = currentConditions.getWind().getSpeed().getImperial().getValue();
            } catch (Exception e) {
                windSpeed = 0.0;
            }
            item.setScore(windSpeed);
            try {
                temperature = currentConditions.getTemperature().getImperial().getValue();
            } catch (Exception e) {
                temperature = 1000;
            }
            UnitConverter.formatTemperatureSettingUnits(temperature, (num, unit) -> {
                String tempStr = num + unit;
                item.setLabel(tempStr);
                item.setRank("NaN".equals(num) ? 0 : Integer.parseInt(num));
            });
            try {
                realFeel = currentConditions.getRealfeeltemperature().getImperial().getValue();
            } catch (Exception e) {
                realFeel = 1000;
            }
            weatherIcon = currentConditions.getWeathericon();
            try {
                precipitation = currentConditions.getPrecipitationsummary().getPrecipitation().getImperial().getValue();
            } catch (Exception e) {
                precipitation = 0.0;
            }
            iconPhrase = currentConditions.getWeathertext();
            boolean isDaytime = currentConditions.isIsdaytime();
            item.setCount(WeatherIcons.getIconResIdByType(weatherIcon, precipitation, 0, iconPhrase, isDaytime));
            // When the hours are 14:00 onward and it is now 13:xx, nothing matched, so the item
            // goes to the front; otherwise it replaces the forecast item for the current hour.
            if(selectedIndex == -1) {
                hourlyItems.add(0, item);
            } else {
                hourlyItems.set(selectedIndex, item);
            }
            // Keeps hourlyForecasts aligned with hourlyItems so the details screen sees the same
            // current-hour entry.
            appendForecastEntry();
        }
    }

    public final void appendForecastEntry() {
        HourlyItem newItem = new HourlyItem();
        // With no match, the new entry's time is the first forecast's time moved by minus one hour
        // through TimeUtils.addToDate and divided by 1000; with a match it reuses that forecast's
        // time.
        newItem.setEpochdatetime(selectedIndex == -1 ? TimeUtils.addToDate(hourlyForecasts.get(0).getEpochdatetime(), Calendar.HOUR, -1) / 1000 : hourlyForecasts.get(selectedIndex).getEpochdatetime());
        newItem.setWeathericon(weatherIcon);
        newItem.setIconphrase(iconPhrase);
        HourlyItem.TemperatureValue tempObj = new HourlyItem.TemperatureValue();
        tempObj.setValue(temperature);
        newItem.setTemperature(tempObj);
        HourlyItem.RealFeelValue realFeelObj = new HourlyItem.RealFeelValue();
        realFeelObj.setValue(realFeel);
        newItem.setRealfeeltemperature(realFeelObj);
        String windDirection = "";
        try {
            windDirection = currentConditions.getWind().getDirection().getLocalized();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HourlyItem.WindInfo windObj = new HourlyItem.WindInfo();
        HourlyItem.WindInfo.WindDirection dir = new HourlyItem.WindInfo.WindDirection();
        dir.setLocalized(windDirection);
        windObj.setDirection(dir);
        HourlyItem.WindInfo.WindSpeed speed = new HourlyItem.WindInfo.WindSpeed();
        speed.setValue(windSpeed);
        windObj.setSpeed(speed);
        newItem.setWind(windObj);
        double visVal = 0.0;
        try {
            visVal = currentConditions.getVisibility().getImperial().getValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HourlyItem.VisibilityValue visObj = new HourlyItem.VisibilityValue();
        visObj.setValue(visVal);
        newItem.setVisibility(visObj);
        // Humidity and UV are read without a fallback; currentConditions is non-null here because
        // this method is only reached from inside the null check of addCurrentConditionItem.
        newItem.setRelativehumidity(currentConditions.getRelativehumidity());
        HourlyItem.PrecipitationValue precObj = new HourlyItem.PrecipitationValue();
        precObj.setValue(precipitation);
        newItem.setTotalliquid(precObj);
        newItem.setUvindextext(currentConditions.getUvindextext());
        // Mirrors the choice made for hourlyItems so both lists keep the same indices.
        if(selectedIndex == -1) {
            hourlyForecasts.add(0, newItem);
        } else {
            hourlyForecasts.set(selectedIndex, newItem);
        }
    }

    public final void buildDefaultHours() {
        hourlyItems = new ArrayList<>();
        // Builds 24 placeholder hours starting at the current hour, each with rank 1, a default
        // icon, a placeholder label and a score of -1.
        for (int i = 0; i < 24; i++) {
            // Hour i is the current hour plus i, passed to TimeUtils.buildTimeMillis for
            // formatting.
            long time = TimeUtils.buildTimeMillis(TimeUtils.currentHour() + i, 0);
            HoroscopeItem item = new HoroscopeItem();
            item.setRank(1);
            item.setCount(R.drawable.weather_1_c);
            item.setLabel(getRootView().getContext().getString(R.string.m_));
            item.setScore(-1);
            // The first placeholder takes the same fixed title string used for the current-hour
            // item.
            if (i == 0) {
                item.setTitle(getRootView().getContext().getString(R.string.fr));
            } else {
                int i2 = PrefsStore.getInt("UNIT_TIME", 1);
                if (i2 == 1) {
                    item.setTitle(TimeUtils.formatFullDateTime(getFragment().getActivity(), time));
                } else {
                    item.setTitle(TimeUtils.formatDateLong(getFragment().getActivity(), time));
                }
            }
            hourlyItems.add(item);
        }
    }

    private void openHourlyDetails(View v) {
        boolean empty = hourlyForecasts == null || hourlyForecasts.isEmpty();
        // Nothing opens until forecasts have been set, and the list passed on includes the merged
        // current-conditions entry.
        if (!empty) {
            HourlyWeatherActivity.start(getFragment().getActivity(), hourlyForecasts, pageTitle);
        }
    }

    public List<HourlyItem> getHourlyForecasts(){
        return hourlyForecasts;
    }

    public void setHourlyForecasts(List<HourlyItem> hourlyForecasts) {
        // Setting forecasts triggers a rebuild immediately, using whatever current conditions were
        // set before.
        this.hourlyForecasts = hourlyForecasts;
        buildHourlyItems();
    }

    public void setCurrentConditions(CurrentConditions data) {
        // Only stores the conditions; no rebuild happens here.
        this.currentConditions = data;
    }
}
