/*
 * Binds a list of DailyForecast entries to RecyclerView rows. Each row shows a relative or
 * short-date title, a slash-joined date, an icon phrase, a weather icon, a wind direction and a
 * formatted wind speed. onCreateViewHolder stores the parent's Context in a field, and
 * onBindViewHolder reads string resources through it, so a row must be created before any bind.
 * Each nested read from the forecast is wrapped in try/catch, so a missing sub-object gives a
 * default value and the bind still completes.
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

public class DailyForecastAdapter extends RecyclerView.Adapter {
    public final List<DailyForecast> items;
    /**
     * Null until onCreateViewHolder inflates the first row.
     */
    public Context context;

    public DailyForecastAdapter(List<DailyForecast> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DailyForecast dailyForecast = items.get(position);
        DailyViewHolder dailyViewHolder = (DailyViewHolder) holder;
        long dailyDate = dailyForecast.getEpochdate();
        int today = TimeUtils.dayOfMonthNow();
        // Titles compare only day-of-month numbers. With today the 15th, a forecast on the 15th
        // gets ch and the ar background, the 14th gets cj, the 16th gets ci, and any other day
        // gets a formatted short date.
        if (TimeUtils.dayOfMonth(dailyDate) == today) {
            dailyViewHolder.setTitle(context.getString(R.string.ch));
            dailyViewHolder.itemView.setBackgroundResource(R.drawable.ar);
        } else if (TimeUtils.dayOfMonth(dailyDate) == today - 1) {
            dailyViewHolder.setTitle(context.getString(R.string.cj));
            // The background is cleared because a recycled holder may still carry the highlight
            // set for the current day.
            dailyViewHolder.itemView.setBackground(null);
        } else if (TimeUtils.dayOfMonth(dailyDate) == today + 1) {
            dailyViewHolder.setTitle(context.getString(R.string.ci));
            dailyViewHolder.itemView.setBackground(null);
        } else {
            dailyViewHolder.setTitle(TimeUtils.formatShortDate(context, dailyDate));
            dailyViewHolder.itemView.setBackground(null);
        }
        // UNIT_DATE 1, the default, puts the month before the day; any other value puts the day
        // first.
        int unitDate = PrefsStore.getInt("UNIT_DATE", 1);
        String dateString;
        String month = TimeUtils.padNumber(TimeUtils.monthOf(dailyDate), 1);
        String dayOfMonth = TimeUtils.padNumber(TimeUtils.dayOfMonth(dailyDate), 1);
        if (unitDate == 1) {
            dateString = month + "/" + dayOfMonth;
        } else {
            dateString = dayOfMonth + "/" + month;
        }
        dailyViewHolder.setDate(dateString);
        try {
            dailyViewHolder.setIconPhrase(dailyForecast.getDay().getIconphrase());
        } catch (Exception e) {
            dailyViewHolder.setIconPhrase("NaN");
        }
        // Stays 0 when the day part or its icon is missing.
        int weatherIcon = 0;
        try {
            weatherIcon = dailyForecast.getDay().getIcon();
        } catch (Exception e) {

        }
        // Rain is assigned only after both parts are summed, so if either the day or the night
        // amount is missing, rain stays 0.
        double rain = 0;
        try {
            rain = dailyForecast.getDay().getTotalliquid().getValue() + dailyForecast.getNight().getTotalliquid().getValue();
        } catch (Exception e) {

        }
        // Day means the device's current hour is strictly between 6 and 18, so hours 6 and 18
        // count as night; the forecast's own date plays no part.
        boolean isday = TimeUtils.currentHour() > 6 && TimeUtils.currentHour() < 18;
        int weatherType = WeatherIcons.getIconResIdByType(weatherIcon, rain, 0, dailyForecast.getDay() == null ? null : dailyForecast.getDay().getIconphrase(), isday);
        dailyViewHolder.setIcon(weatherType);
        String windDirection = "NaN";
        try {
            windDirection = dailyForecast.getDay().getWind().getDirection().getLocalized();
        } catch (Exception e) {

        }
        dailyViewHolder.setWindDirection(windDirection);
        double imperialSpeed = 0.0;
        try {
            imperialSpeed = dailyForecast.getDay().getWind().getSpeed().getValue();
        } catch (Exception e) {

        }
        // Speed stays 0.0 if the lookup fails; formatWindSetting passes its string to
        // setTemperature, which writes the temperature view.
        UnitConverter.formatWindSetting(imperialSpeed, dailyViewHolder::setTemperature);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Caching the context here lets onBindViewHolder resolve string resources.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.c8, parent, false);
        return new DailyViewHolder(view);
    }

    /**
     * Holds the six views of layout c8, found once per inflated row.
     */
    public static class DailyViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView dateView;
        public final TextView iconPhraseView;
        public final ImageView iconView;
        public final TextView windView;
        public final TextView temperatureView;

        public DailyViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.a0b);
            dateView = itemView.findViewById(R.id.fr);
            iconPhraseView = itemView.findViewById(R.id.a0a);
            iconView = itemView.findViewById(R.id.a09);
            windView = itemView.findViewById(R.id.gb);
            temperatureView = itemView.findViewById(R.id.v8);
        }

        public void setIconPhrase(String iconphrase) {
            iconPhraseView.setText(iconphrase);
        }

        public void setWindDirection(String windDirection) {
            windView.setText(windDirection);
        }

        public void setIcon(int weatherType) {
            iconView.setImageResource(weatherType);
        }

        public void setDate(String dateString) {
            dateView.setText(dateString);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setTemperature(String temperature) {
            temperatureView.setText(temperature);
        }
    }
}
