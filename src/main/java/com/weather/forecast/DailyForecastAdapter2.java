/*
 * Binds a fixed set of daily forecast rows in a RecyclerView: each row gets a weekday and a date
 * ordered by the UNIT_DATE preference, and rows that have a forecast also get a weather icon and a
 * min~max temperature text. The context is captured when holders are created and reused during
 * binding. The summary field is a scratch buffer that the two temperature callbacks fill just
 * before it is shown.
 */
package com.weather.forecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.List;

/**
 * Always three rows. Rows without a forecast show only weekday and date, counted from today.
 */
public class DailyForecastAdapter2 extends RecyclerView.Adapter {
    public final List<DailyForecast> forecasts;
    /**
     * Set in onCreateViewHolder and read by onBindViewHolder, so it is only valid once at least
     * one holder has been created.
     */
    public Context context;
    /**
     * Shared between rows; it is overwritten on every bind that reaches the temperature step.
     */
    public String summary;

    public DailyForecastAdapter2(List<DailyForecast> forecasts) {
        this.forecasts = forecasts;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A row past the end of the forecasts shows only weekday and date.
        DailyViewHolder dailyHolder = (DailyViewHolder) holder;
        // With two forecasts, positions 0 and 1 get data and position 2 takes the empty branch; a
        // null list sends every row to the empty branch.
        boolean empty = forecasts == null || forecasts.size() <= position;
        if (!empty) {
            DailyForecast forecast = forecasts.get(position);
            long epochDate = forecast.getEpochdate();
            String monthStr = TimeUtils.padNumber(TimeUtils.monthOf(epochDate), 1);
            String dayStr = TimeUtils.padNumber(TimeUtils.dayOfMonth(epochDate), 1);
            // UNIT_DATE defaults to 1, which puts the month first; any other stored value puts the
            // day first.
            int i = PrefsStore.getInt("UNIT_DATE", 1);
            if (i == 1) {
                dailyHolder.setDate(monthStr + "/" + dayStr);
            } else {
                dailyHolder.setDate(dayStr + "/" + monthStr);
            }
            String day = TimeUtils.formatShortDate(context, epochDate);
            dailyHolder.setWeekday(day);
            // Any exception in the chained getters, such as a missing day or night part, skips the
            // icon while leaving the date and weekday already set.
            try {
                int iconCode = forecast.getDay().getIcon();
                double rainVal = forecast.getDay().getTotalliquid().getValue();
                double rainVal2 = forecast.getNight().getTotalliquid().getValue();
                // Rain for the icon is the day's and the night's total liquid added together.
                double rain = rainVal + rainVal2;
                // The daytime flag comes from the current clock hour, so hours 7 through 17 count
                // as day whatever date the row shows.
                int resId = WeatherIcons.getIconResIdByType(iconCode, rain, 0, forecast.getDay().getIconphrase(), TimeUtils.currentHour() > 6 && TimeUtils.currentHour() < 18);
                dailyHolder.setIcon(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                double valueMax = forecast.getTemperature().getMaximum().getValue();
                // The minimum must be formatted first because setSummary replaces the buffer and
                // appendSummary adds a tilde and the maximum; minimum text "5" and maximum text
                // "12" give "5~12".
                UnitConverter.formatTemperatureSetting(forecast.getTemperature().getMinimum().getValue(), t -> setSummary(t));
                UnitConverter.formatTemperatureSetting(valueMax, t -> appendSummary(t));
                dailyHolder.setTemperature(summary);
            } catch (Exception e) {
                // Any failure in the temperature chain leaves an empty temperature text, so a
                // recycled holder does not keep the previous row's value.
                dailyHolder.setTemperature("");
                e.printStackTrace();
            }
        } else {
            // The date comes from today's day of month offset by the row position, then is
            // formatted the same way as a forecast row.
            long time = TimeUtils.buildTimeMillis(TimeUtils.dayOfMonthNow() + position, 1);
            String dayName = TimeUtils.formatShortDate(context, time);
            dailyHolder.setWeekday(dayName);
            String monthStr = TimeUtils.padNumber(TimeUtils.monthOf(time), 1);
            String dayStr = TimeUtils.padNumber(TimeUtils.dayOfMonth(time), 1);
            if (PrefsStore.getInt("UNIT_DATE", 1) == 1) {
                dailyHolder.setDate(monthStr + "/" + dayStr);
            } else {
                dailyHolder.setDate(dayStr + "/" + monthStr);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored here because binding needs a context for date formatting and RecyclerView always
        // creates a holder before binding it.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cb, parent, false);
        return new DailyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Fixed regardless of the list size; forecasts beyond index 2 are never shown.
        return 3;
    }

    private void setSummary(String text) {
        this.summary = text;
    }

    private void appendSummary(String text) {
        this.summary = summary + "~" + text;
    }

    /**
     * Looks up the four child views once per inflated row so that each bind only sets their
     * contents.
     */
    public static class DailyViewHolder extends RecyclerView.ViewHolder {
        public final TextView weekday;
        public final TextView date;
        public final TextView temperature;
        public final ImageView icon;

        public DailyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.a09);
            weekday = itemView.findViewById(R.id.a0b);
            date = itemView.findViewById(R.id.fr);
            temperature = itemView.findViewById(R.id.x2);
        }

        public void setWeekday(String text) {
            weekday.setText(text);
        }

        public void setTemperature(String text) {
            temperature.setText(text);
        }

        public void setDate(String text) {
            date.setText(text);
        }

        public void setIcon(int resId) {
            icon.setImageResource(resId);
        }
    }
}
