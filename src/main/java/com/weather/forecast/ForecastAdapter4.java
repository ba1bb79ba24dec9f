/*
 * Shows a list of LabeledValue entries in a RecyclerView, one row per entry with an image and a
 * text. onCreateViewHolder inflates each row and wraps it in ForecastViewHolder, which looks up
 * its two views once. onBindViewHolder then fills those views from the entry at that position.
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

public class ForecastAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference and is public, so changes made to it elsewhere reach the
     * screen only once the adapter is notified.
     */
    public List<LabeledValue> items;

    public static class ForecastViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;

        public ForecastViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.w1);
            text = itemView.findViewById(R.id.w3);
        }
        public void setText(String t) {
            this.text.setText(t);
        }

        public void setIconResource(int id) {
            icon.setImageResource(id);
        }
    }

    public ForecastAdapter4(List<LabeledValue> items){
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is not called while it is null.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LabeledValue lvalue = items.get(position);
        // The cast holds because onCreateViewHolder only ever returns a ForecastViewHolder.
        ForecastViewHolder h = (ForecastViewHolder)holder;
        // getCode is passed straight to setImageResource, so it must be a drawable resource id.
        h.setIconResource(lvalue.getCode());
        h.setText(lvalue.getLabel());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cj, parent, false);
        return new ForecastViewHolder(view);
    }
}
