/*
 * Shows storm tracks in a RecyclerView, one row per StormTrack, and opens HurricaneActivity for
 * the track that is tapped. onCreateViewHolder inflates the row and keeps the parent's context,
 * which the click handler later needs. onBindViewHolder fills in the date from the track label,
 * the status from the track's last forecast, and the name from the track priority as formatted by
 * UnitConverter.
 */
package com.weather.forecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;
import com.weather.forecast.hurricane.HurricaneActivity;

import java.util.ArrayList;
import java.util.List;

public class HurricaneAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    public final List<StormTrack> items;

    private void openHurricaneDetail (int position, View v) {
        List<StormTrack> list = new ArrayList<> ();
        // The detail screen receives a one-element list that holds only the tapped track.
        list.add (items.get (position));
        HurricaneActivity.start (context, list);
    }

    @Override
    public int getItemCount () {
        return items == null ? 0 : items.size ();
    }

    public HurricaneAdapter(List<StormTrack> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder (@NonNull RecyclerView.ViewHolder holder, int position) {
        final HurricaneViewHolder vh = (HurricaneViewHolder) holder;
        final List<StormForecast> forecasts = items.get (position).getForecasts ();
        // Reads the last forecast, so each track needs at least one forecast. An empty list throws
        // IndexOutOfBoundsException here.
        vh.setStatus(forecasts.get (forecasts.size () - 1).getStatus ());
        vh.setDate (items.get (position).getLabel ());

        // The formatted text comes back through a callback that writes it into the name view.
        UnitConverter.formatDistanceSetting (items.get (position).getPriority (), vh::setName);

        vh.itemView.setOnClickListener (v -> openHurricaneDetail (position, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        // Refreshed on every inflate so that openHurricaneDetail has a context to start the
        // activity from.
        this.context = parent.getContext ();
        return new HurricaneViewHolder (
                LayoutInflater.from (context)
                        .inflate (R.layout.cl, parent, false)
        );
    }

    /**
     * Looks up the three row TextViews once at construction, so binding only sets their text.
     */
    public static class HurricaneViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateView;
        public final TextView nameView;
        public final TextView statusView;

        public HurricaneViewHolder (@NonNull View itemView) {
            super (itemView);
            dateView = itemView.findViewById (R.id.km);
            nameView = itemView.findViewById (R.id.kp);
            statusView = itemView.findViewById (R.id.kt);
        }

        public void setName (String name) {
            nameView.setText (name);
        }

        public void setDate (String date) {
            dateView.setText (date);
        }
        
        public void setStatus (String status) {
            statusView.setText (status);
        }

    }
}
