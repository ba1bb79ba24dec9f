/*
 * Fills one forecast row from a WeatherData: the name, the update date with a short date, the
 * weather text, the minimum temperature split into title and subtitle, a condition icon, and a
 * "max~current" summary. The summary is built in two steps that share currentValue. The formatted
 * maximum is stored first, and setSummaryText reads it when the current temperature arrives.
 * Swapping the two formatter calls in bind would pair the current temperature with a stale
 * maximum.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

public class DailyItemViewHolder extends RecyclerView.ViewHolder
{
    public ImageView headerIcon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView dateText;
    public TextView dateTime;
    public TextView descriptionText;
    public ImageView conditionIcon;
    public TextView summaryText;
    /**
     * Holds the formatted maximum between the two formatter callbacks in bind.
     */
    public String currentValue;

    public DailyItemViewHolder(@NonNull final View itemView) {
        super(itemView);
        this.headerIcon = itemView.findViewById(R.id.gm);
        // The header icon is hidden in every row this holder builds.
        this.headerIcon.setVisibility(View.GONE);
        this.titleText = itemView.findViewById(R.id.x3);
        this.subtitleText = itemView.findViewById(R.id.zb);
        this.dateText = itemView.findViewById(R.id.ej);
        this.dateTime = itemView.findViewById(R.id.y5);
        this.descriptionText = itemView.findViewById(R.id.a0a);
        this.conditionIcon = itemView.findViewById(R.id.a09);
        this.summaryText = itemView.findViewById(R.id.x2);
    }

    private void setCaption(final String caption) {
        this.currentValue = caption;
    }

    private void setTitles(final String title, final String subtitle) {
        this.titleText.setText(title);
        this.subtitleText.setText(subtitle);
    }

    private void setSummaryText(final String summary) {
        // Joins the stored maximum and the given text, so a maximum "30°" and a current "25°"
        // produce "30°~25°".
        this.summaryText.setText(this.currentValue + "~" + summary);
    }

    public void bind(final WeatherData result) {
        final String name = result.getName();
        this.dateText.setText(name);
        final long updateTime = result.getUpdateTime();
        // With "UNIT_DATE" 1 the date reads month/day, otherwise day/month, and the short date is
        // appended after a space.
        final int dateFormat = PrefsStore.getInt("UNIT_DATE", 1);
        final String shortDate = TimeUtils.formatShortDate(this.itemView.getContext(), updateTime);
        final int month = TimeUtils.monthOf(updateTime);
        final int dayOfMonth = TimeUtils.dayOfMonth(updateTime);
        if (dateFormat == 1) {
            this.dateTime.setText(TimeUtils.padNumber(month, 1) + "/" + TimeUtils.padNumber(dayOfMonth, 1) + " " + shortDate);
        }
        else {
            this.dateTime.setText(TimeUtils.padNumber(dayOfMonth, 1) + "/" + TimeUtils.padNumber(month, 1) + " " + shortDate);
        }
        final String weatherText = result.getWeatherText();
        this.descriptionText.setText(weatherText);
        UnitConverter.formatTemperatureSettingUnits(result.getTemperatureMin(), (title, subtitle) -> this.setTitles(title, subtitle));
        // The day-or-night argument is the data's loaded flag, not the clock.
        this.conditionIcon.setImageResource(WeatherIcons.getIconResIdByType(result.getWeatherCode(), result.getAverageTemp(), 1, weatherText, result.isLoaded()));
        final double temperature = result.getTemperature();
        UnitConverter.formatTemperatureSetting(result.getTemperatureMax(), unit -> this.setCaption(unit));
        UnitConverter.formatTemperatureSetting(temperature, unit -> this.setSummaryText(unit));
    }
}
