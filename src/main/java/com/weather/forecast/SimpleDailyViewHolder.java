/*
 * Fills a simpler forecast row from a WeatherData: the name, the update date with a short date,
 * the weather text, the minimum temperature split into title and subtitle, and a condition icon.
 * The date layout follows "UNIT_DATE" as in the other daily rows. Unlike those rows, it has no
 * summary text, and it takes the icon's day-or-night flag from the device clock instead of from
 * the data.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

public class SimpleDailyViewHolder extends RecyclerView.ViewHolder
{
    public ImageView headerIcon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView dateText;
    public TextView dateTime;
    public TextView descriptionText;
    public ImageView conditionIcon;

    public SimpleDailyViewHolder(@NonNull final View itemView) {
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
    }

    private void setTitles(final String title, final String subtitle) {
        this.titleText.setText(title);
        this.subtitleText.setText(subtitle);
    }

    public void bind(final WeatherData weatherData) {
        final String name = weatherData.getName();
        this.dateText.setText(name);
        final long updateTime = weatherData.getUpdateTime();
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
        final String weatherText = weatherData.getWeatherText();
        this.descriptionText.setText(weatherText);
        UnitConverter.formatTemperatureSettingUnits(weatherData.getTemperatureMin(), (title, subtitle) -> this.setTitles(title, subtitle));
        // The daytime flag is true only for hours 7 through 17, since both bounds are strict: hour
        // 6 gives night and hour 17 gives day. It follows the current clock, not the data's update
        // time.
        this.conditionIcon.setImageResource(WeatherIcons.getIconResIdByType(weatherData.getWeatherCode(), weatherData.getAverageTemp(), 1, weatherText, TimeUtils.currentHour() > 6 && TimeUtils.currentHour() < 18));
    }
}
