/*
 * Shows a list of trend locations, in the given order, as single-line rows that join the localized
 * name with the administrative area and country. Rows are inflated from one layout and filled
 * through ItemHolder. Clicks reach an optional OnItemClickListener as bind-time positions. The
 * list is kept by reference, so getItems returns the same live list.
 */
package com.weather.forecast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter {
    public final List<TrendItem> items;
    public OnItemClickListener listener;

    public LocationListAdapter(List<TrendItem> items) {
        this.items = items;
    }

    private void onItemClick(int index, View view) {
        if (listener != null) listener.onClick(index);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    public List<TrendItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrendItem TrendItem = items.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        String localizedname = TrendItem.getLocalizedname();
        // NaN marks a missing part, and the catch turns any failure in the getter chain into that
        // marker.
        String administrativeaArea = "NaN";
        try {
            administrativeaArea = TrendItem.getAdministrativearea().getLocalizedname();
        } catch (Exception ignored) {
        }
        String areaId = "NaN";
        try {
            areaId = TrendItem.getAdministrativearea().getId();
        } catch (Exception ignored) {
        }
        // For area id TW the area name loses its last character and no country is shown.
        if ("TW".equals(areaId)) {
            if (!"NaN".equals(administrativeaArea)) {
                administrativeaArea = administrativeaArea.substring(0, administrativeaArea.length() - 1);
            }
            itemHolder.setName(localizedname + "," + administrativeaArea);
        } else {
            String country = "NaN";
            try {
                country = TrendItem.getCountry().getLocalizedname();
            } catch (Exception ignored) {
            }
            // With name A, area B and country C the row reads "A,B/C"; without a country it reads
            // "A,B".
            if ("NaN".equals(country)) {
                itemHolder.setName(localizedname + "," + administrativeaArea);
            } else {
                itemHolder.setName(localizedname + "," + administrativeaArea + "/" + country);
            }

        }
        // The listener receives the position captured at bind time.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.cs, parent, false);
        return new ItemHolder(v);
    }

    public interface OnItemClickListener {
        void onClick(int p0);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.ej);
        }

        public void setName(String name) {
            this.nameText.setText(name);
        }
    }
}
