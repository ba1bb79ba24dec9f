/*
 * Position 0 is always the city header, and position n shows items.get(n - 1). Each hour row reads
 * the time and precipitation units from PrefsStore on every bind. It hands temperature, wind and
 * precipitation to UnitConverter, which returns the formatted text through a callback that sets
 * the row's view.
 */
package com.weather.forecast;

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
 * The hourly details list: the city's name on top, then one row per hour with its time, icon,
 * phrase, temperature, wind, precipitation and humidity in the units chosen in the settings. A
 * null list shows only the city row.
 */
public class ForecastAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These types only pick the layout in onCreateViewHolder; onBindViewHolder tells the rows
     * apart by holder class.
     */
    private static final int TYPE_CITY = 0;
    private static final int TYPE_HOUR = 1;

    public final List<HourlyItem> items;
    public final String city;

    public ForecastAdapter3(List<HourlyItem> items, String city) {
        this.items = items;
        this.city = city;
    }

    @Override
    public int getItemCount() {
        // e.g. 24 hours give 25 rows, the first one being the city.
        return 1 + (items == null ? 0 : items.size());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_CITY : TYPE_HOUR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CITY) {
            return new CityHolder(inflater.inflate(R.layout.item_hourly_city, parent, false));
        }
        return new HourHolder(inflater.inflate(R.layout.item_hourly_forecast, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The city row needs only the name, so binding returns before any item lookup, which
        // position 0 would make invalid.
        if (holder instanceof CityHolder) {
            ((CityHolder) holder).cityView.setText(city);
            return;
        }
        HourHolder h = (HourHolder) holder;
        // position - 1 skips the city row; position 1 shows the first hour.
        HourlyItem item = items.get(position - 1);
        long time = item.getEpochdatetime();
        // UNIT_TIME 1 (the default) is the 24-hour clock, as on the city page's hourly strip.
        h.timeView.setText(PrefsStore.getInt("UNIT_TIME", 1) == 1
                ? TimeUtils.formatFullDateTime(h.itemView.getContext(), time)
                : TimeUtils.formatDateLong(h.itemView.getContext(), time));
        h.dateView.setText(TimeUtils.formatDateWithTime(h.itemView.getContext(), time));
        // A missing liquid total counts as 0.0 and is used twice: for choosing the icon and for
        // the precipitation text.
        double rain = item.getTotalliquid() == null ? 0.0 : item.getTotalliquid().getValue();
        h.iconView.setImageResource(WeatherIcons.getIconResIdByType(item.getWeathericon(), rain, 0,
                item.getIconphrase(), item.isIsdaylight()));
        h.phraseView.setText(item.getIconphrase());
        // A missing temperature is 1000, which the converter shows as "NaN".
        UnitConverter.formatTemperatureSetting(item.getTemperature() == null ? 1000 : item.getTemperature().getValue(),
                h.temperatureView::setText);
        HourlyItem.WindInfo wind = item.getWind();
        // direction is computed before the call so the lambda captures a final value. A missing
        // wind, direction or speed gives "" and 0.0, so the row then starts with a space before
        // the speed.
        String direction = wind == null || wind.getDirection() == null ? "" : wind.getDirection().getLocalized();
        UnitConverter.formatWindSetting(wind == null || wind.getSpeed() == null ? 0.0 : wind.getSpeed().getValue(),
                speed -> h.windView.setText(direction + " " + speed));
        // The unit defaults to 0 when unset and is read on each bind, so a settings change shows
        // once the list is rebound.
        UnitConverter.formatPrecipitationByUnit(PrefsStore.getInt("UNIT_PRECIPITATION", 0), rain,
                h.precipitationView::setText);
        // The humidity value is shown with a percent sign, e.g. 65 shows as "65%".
        h.humidityView.setText(item.getRelativehumidity() + "%");
    }

    public static class CityHolder extends RecyclerView.ViewHolder {
        public final TextView cityView;

        public CityHolder(@NonNull View itemView) {
            super(itemView);
            cityView = itemView.findViewById(R.id.hourly_city);
        }
    }

    public static class HourHolder extends RecyclerView.ViewHolder {
        public final TextView timeView;
        public final TextView dateView;
        public final ImageView iconView;
        public final TextView phraseView;
        public final TextView temperatureView;
        public final TextView windView;
        public final TextView precipitationView;
        public final TextView humidityView;

        /**
         * The views are looked up once per holder, so each bind only sets values.
         */
        public HourHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.hourly_time);
            dateView = itemView.findViewById(R.id.hourly_date);
            iconView = itemView.findViewById(R.id.hourly_icon);
            phraseView = itemView.findViewById(R.id.hourly_phrase);
            temperatureView = itemView.findViewById(R.id.hourly_temperature);
            windView = itemView.findViewById(R.id.hourly_wind);
            precipitationView = itemView.findViewById(R.id.hourly_precipitation);
            humidityView = itemView.findViewById(R.id.hourly_humidity);
        }
    }
}
