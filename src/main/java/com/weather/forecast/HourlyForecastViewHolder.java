/*
 * Fills a row with the same header as the daily row, plus six hour slots, each with a time, an
 * icon and a temperature. bind writes the header, then passes result.getDailyForecasts() to
 * bindHourly. bindHourly fills slots 0 to 5 through showHourTime, showHourIcon and showHourTemp,
 * which map an index to its fixed view and ignore any other index. currentValue is shared scratch
 * for both the header summary and each hour's temperature text.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.List;

public class HourlyForecastViewHolder extends RecyclerView.ViewHolder
{
    public ImageView headerIcon;
    public TextView titleText;
    public TextView subtitleText;
    public TextView dateText;
    public TextView descriptionText;
    public ImageView conditionIcon;
    public TextView summaryText;
    /**
     * Written by setCaption, setUnitLabel and the formatter callbacks. After bind it holds the
     * last hour slot's temperature text, not the maximum.
     */
    public String currentValue;
    public ImageView hourIcon0;
    public ImageView hourIcon1;
    public ImageView hourIcon2;
    public ImageView hourIcon3;
    public ImageView hourIcon4;
    public ImageView hourIcon5;
    public TextView hourTemp0;
    public TextView hourTemp1;
    public TextView hourTemp2;
    public TextView hourTemp3;
    public TextView hourTemp4;
    public TextView hourTemp5;
    public TextView hourTime0;
    public TextView hourTime1;
    public TextView hourTime2;
    public TextView hourTime3;
    public TextView hourTime4;
    public TextView hourTime5;

    public HourlyForecastViewHolder(@NonNull final View itemView) {
        super(itemView);
        this.headerIcon = itemView.findViewById(R.id.gm);
        this.headerIcon.setVisibility(View.GONE);
        this.titleText = itemView.findViewById(R.id.x3);
        this.subtitleText = itemView.findViewById(R.id.zb);
        this.dateText = itemView.findViewById(R.id.ej);
        this.descriptionText = itemView.findViewById(R.id.a0a);
        this.conditionIcon = itemView.findViewById(R.id.a09);
        this.summaryText = itemView.findViewById(R.id.x2);
        this.hourIcon0 = itemView.findViewById(R.id.a03);
        this.hourIcon1 = itemView.findViewById(R.id.a04);
        this.hourIcon2 = itemView.findViewById(R.id.a05);
        this.hourIcon3 = itemView.findViewById(R.id.a06);
        this.hourIcon4 = itemView.findViewById(R.id.a07);
        this.hourIcon5 = itemView.findViewById(R.id.a08);
        this.hourTemp0 = itemView.findViewById(R.id.wr);
        this.hourTemp1 = itemView.findViewById(R.id.ws);
        this.hourTemp2 = itemView.findViewById(R.id.wt);
        this.hourTemp3 = itemView.findViewById(R.id.wu);
        this.hourTemp4 = itemView.findViewById(R.id.wv);
        this.hourTemp5 = itemView.findViewById(R.id.ww);
        this.hourTime0 = itemView.findViewById(R.id.xw);
        this.hourTime1 = itemView.findViewById(R.id.xx);
        this.hourTime2 = itemView.findViewById(R.id.xy);
        this.hourTime3 = itemView.findViewById(R.id.xz);
        this.hourTime4 = itemView.findViewById(R.id.y0);
        this.hourTime5 = itemView.findViewById(R.id.y1);
    }

    private void setCaption(final String caption) {
        this.currentValue = caption;
    }

    private void setTitles(final String title, final String subtitle) {
        this.titleText.setText(title);
        this.subtitleText.setText(subtitle);
    }

    private void setSummaryText(final String summary) {
        this.summaryText.setText(this.currentValue + "~" + summary);
    }

    private void setUnitLabel(final String unit) {
        this.currentValue = unit;
    }

    /**
     * The formatted text goes through the callback into currentValue, and the branches then read
     * it. This depends on the callback having run before the branches, which is the same ordering
     * the header summary relies on.
     */
    public final void showHourTemp(final int hourIndex, final double temp) {
        UnitConverter.formatTemperatureSetting(temp, unit -> this.setUnitLabel(unit));
        if (hourIndex == 0) {
            this.hourTemp0.setText(this.currentValue);
        }
        else if (hourIndex == 1) {
            this.hourTemp1.setText(this.currentValue);
        }
        else if (hourIndex == 2) {
            this.hourTemp2.setText(this.currentValue);
        }
        else if (hourIndex == 3) {
            this.hourTemp3.setText(this.currentValue);
        }
        else if (hourIndex == 4) {
            this.hourTemp4.setText(this.currentValue);
        }
        else if (hourIndex == 5) {
            this.hourTemp5.setText(this.currentValue);
        }
    }

    /**
     * Slots are filled only when there are at least six items. With fewer, or with null, the slots
     * keep whatever text and icons they already had. Items past the sixth are ignored.
     */
    public final void bindHourly(final List<HourlyItem> hourly) {
        if (hourly != null && !hourly.isEmpty()) {
            if (hourly.size() >= 6) {
                for (int i = 0; i < 6; ++i) {
                    // The time format is read from "UNIT_TIME" on each pass, defaulting to 1.
                    this.showHourTime(i, hourly.get(i).getEpochdatetime(), PrefsStore.getInt("UNIT_TIME", 1));
                    final int weathericon = hourly.get(i).getWeathericon();
                    // Missing liquid amounts fall back to 0.0 before the icon lookup, which uses
                    // type 0 and the item's daylight flag.
                    double value = 0.0;
                    try {
                        value = hourly.get(i).getTotalliquid().getValue();
                    }
                    catch (Exception ex) {}
                    this.showHourIcon(i, WeatherIcons.getIconResIdByType(weathericon, value, 0, hourly.get(i).getIconphrase(), hourly.get(i).isIsdaylight()));
                    // An unreadable temperature falls back to 1000.0, and that number is formatted
                    // like any reading.
                    double value2 = 1000.0;
                    try {
                        value2 = hourly.get(i).getTemperature().getValue();
                    }
                    catch (Exception ex2) {}
                    this.showHourTemp(i, value2);
                }
            }
        }
    }

    public void bind(final WeatherData result) {
        final String name = result.getName();
        this.dateText.setText(name);
        final String weatherText = result.getWeatherText();
        this.descriptionText.setText(weatherText);
        UnitConverter.formatTemperatureSettingUnits(result.getTemperatureMin(), (title, subtitle) -> this.setTitles(title, subtitle));
        // The header icon uses getRealIconResId here, unlike the daily row's getIconResIdByType.
        this.conditionIcon.setImageResource(WeatherIcons.getRealIconResId(result.getWeatherCode(), result.getAverageTemp(), weatherText, result.isLoaded()));
        final double temperature = result.getTemperature();
        UnitConverter.formatTemperatureSetting(result.getTemperatureMax(), unit -> this.setCaption(unit));
        UnitConverter.formatTemperatureSetting(temperature, unit -> this.setSummaryText(unit));
        this.bindHourly(result.getDailyForecasts());
    }

    /**
     * A timeFormat of 1 selects formatFullDateTime, and any other value selects formatDateLong.
     */
    public final void showHourTime(final int hourIndex, final long epochdatetime, final int timeFormat) {
        final boolean b = timeFormat == 1;
        final String text = b ? TimeUtils.formatFullDateTime(this.itemView.getContext(), epochdatetime) : TimeUtils.formatDateLong(this.itemView.getContext(), epochdatetime);
        if (hourIndex == 0) {
            this.hourTime0.setText(text);
        }
        else if (hourIndex == 1) {
            this.hourTime1.setText(text);
        }
        else if (hourIndex == 2) {
            this.hourTime2.setText(text);
        }
        else if (hourIndex == 3) {
            this.hourTime3.setText(text);
        }
        else if (hourIndex == 4) {
            this.hourTime4.setText(text);
        }
        else if (hourIndex == 5) {
            this.hourTime5.setText(text);
        }
    }

    public final void showHourIcon(final int hourIndex, final int iconRes) {
        if (hourIndex == 0) {
            this.hourIcon0.setImageResource(iconRes);
        }
        else if (hourIndex == 1) {
            this.hourIcon1.setImageResource(iconRes);
        }
        else if (hourIndex == 2) {
            this.hourIcon2.setImageResource(iconRes);
        }
        else if (hourIndex == 3) {
            this.hourIcon3.setImageResource(iconRes);
        }
        else if (hourIndex == 4) {
            this.hourIcon4.setImageResource(iconRes);
        }
        else if (hourIndex == 5) {
            this.hourIcon5.setImageResource(iconRes);
        }
    }
}
