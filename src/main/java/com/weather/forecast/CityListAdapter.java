/*
 * Binds a list of locations, sorted once by English name, to rows that show a localized name and a
 * subtitle built from the administrative area and country. The adapter inflates each row and fills
 * its two text views through CityHolder. Row clicks go to an optional OnCityClickListener as
 * bind-time positions. Missing location parts fall back to the text NaN instead of failing the
 * bind.
 */
package com.weather.forecast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.Collections;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityHolder> {
    public List<WeatherLocation> cities;
    public OnCityClickListener listener;

    public CityListAdapter(List<WeatherLocation> cities) {
        this.cities = cities;
        // Sorts the caller's list in place, so the caller sees the new order too. compareTo is
        // case-sensitive, so "Zurich" sorts before "amsterdam".
        Collections.sort(cities, (c1, c2) -> c1
                .getEnglishname().compareTo(c2.getEnglishname()));
    }

    private void onItemClick(int index, View view) {
        if (listener != null) listener.onItemClick(index);
    }

    @Override
    public void onBindViewHolder(@NonNull CityHolder holder, int position) {
        WeatherLocation CurrentWeather = cities.get(position);
        String localizedname = CurrentWeather.getLocalizedname();

        // NaN marks a missing value. The catch swallows any failure in the getter chain, such as a
        // null administrative area, and keeps the marker.
        String administrativeaArea = "NaN";
        try {
            administrativeaArea = CurrentWeather.getAdministrativearea().getLocalizedname();
        } catch (Exception ignored) {
        }

        String areaId = "NaN";
        try {
            areaId = CurrentWeather.getAdministrativearea().getId();
        } catch (Exception ignored) {
        }
        // For area id TW the area name loses its last character, so an n-char name shows its first
        // n-1 chars, and no country is added.
        if ("TW".equals(areaId)) {
            if (!"NaN".equals(administrativeaArea)) {
                administrativeaArea = administrativeaArea.substring(0, administrativeaArea.length() - 1);
            }

            holder.setName(localizedname);
            holder.setSubtitle(administrativeaArea);
        } else {

            String country = "NaN";
            try {
                country = CurrentWeather.getCountry().getLocalizedname();
            } catch (Exception ignored) {
            }
            // Elsewhere the subtitle becomes area/country, so Ontario and Canada give
            // "Ontario/Canada". With no country only the area shows, and a missing area with a
            // country shows "NaN/Canada".
            if ("NaN".equals(country)) {
                holder.setName(localizedname);
                holder.setSubtitle(administrativeaArea);
            } else {
                holder.setName(localizedname);
                holder.setSubtitle(administrativeaArea + "/" + country);
            }
        }

        // The listener receives the position captured at bind time, not one looked up at click
        // time.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public @NonNull
    CityHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                  int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.ch, parent,
                false);
        return new CityHolder(v);
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public interface OnCityClickListener {
        void onItemClick(int p0);
    }

    public static class CityHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView subtitleText;

        public CityHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.ej);
            subtitleText = itemView.findViewById(R.id.fg);
        }

        public void setSubtitle(String subtitle) {
            this.subtitleText.setText(subtitle);
        }

        public void setName(String name) {
            this.nameText.setText(name);
        }
    }
}
