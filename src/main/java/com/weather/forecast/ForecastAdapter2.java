/*
 * Each bind reads the IndexItem at the adapter position and sets all six AlertHolder views, the
 * source view's visibility included. Nothing is kept between binds, so a recycled holder is fully
 * overwritten.
 */
package com.weather.forecast;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

import java.util.List;

/**
 * The alert details list: one card per alert with its colour, title, level, period, the text for
 * each area it covers and its source. A null list shows no cards.
 */
public class ForecastAdapter2 extends RecyclerView.Adapter<ForecastAdapter2.AlertHolder> {
    public final Context context;
    /**
     * Held as given; later changes to the list show only after the adapter is notified.
     */
    public final List<IndexItem> alerts;

    public ForecastAdapter2(Context context, List<IndexItem> alerts) {
        this.context = context;
        this.alerts = alerts;
    }

    @Override
    public int getItemCount() {
        return alerts == null ? 0 : alerts.size();
    }

    @NonNull
    @Override
    public AlertHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlertHolder(LayoutInflater.from(context).inflate(R.layout.item_alert_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AlertHolder holder, int position) {
        IndexItem alert = alerts.get(position);
        holder.titleView.setText(AlertRepository.titleOf(alert));
        // An empty or null level falls back to the category, which may itself be empty.
        holder.levelView.setText(TextUtils.isEmpty(alert.getLevel()) ? alert.getCategory() : alert.getLevel());
        // Grey stays when the colour object is missing, its hex is empty, or Color.parseColor
        // rejects the string, e.g. "#FF0000" parses but "#12" throws.
        int color = Color.GRAY;
        if (alert.getColor() != null && !TextUtils.isEmpty(alert.getColor().getHex())) {
            try {
                color = Color.parseColor(alert.getColor().getHex());
            } catch (IllegalArgumentException e) {
                // An unreadable colour keeps the grey bar.
            }
        }
        holder.colorView.setBackgroundColor(color);

        StringBuilder period = new StringBuilder();
        StringBuilder text = new StringBuilder();
        List<IndexItem.AlertArea> areas = alert.getArea();
        // With no areas both builders stay empty, so the period and text views are cleared rather
        // than keeping a recycled holder's values.
        if (areas != null && !areas.isEmpty()) {
            // Only the first area sets the period. Each end is the two TimeUtils formats of the
            // same epoch joined by a space, and start and end are joined by " - ".
            IndexItem.AlertArea first = areas.get(0);
            period.append(TimeUtils.formatDateWithTime(context, first.getEpochstarttime())).append(' ')
                    .append(TimeUtils.formatFullDateTime(context, first.getEpochstarttime())).append(" - ")
                    .append(TimeUtils.formatDateWithTime(context, first.getEpochendtime())).append(' ')
                    .append(TimeUtils.formatFullDateTime(context, first.getEpochendtime()));
            // Entries are separated by a blank line; the length check keeps a separator off the
            // first one, and an area with empty text adds its summary instead.
            for (IndexItem.AlertArea area : areas) {
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(TextUtils.isEmpty(area.getText()) ? area.getSummary() : area.getText());
            }
        }
        holder.periodView.setText(period);
        holder.textView.setText(text);
        holder.sourceView.setText(context.getString(R.string.alert_source, alert.getSource()));
        // The text is set even for an empty source, but the view is then hidden, so a recycled
        // holder never shows an old source.
        holder.sourceView.setVisibility(TextUtils.isEmpty(alert.getSource()) ? View.GONE : View.VISIBLE);
    }

    public static class AlertHolder extends RecyclerView.ViewHolder {
        public final View colorView;
        public final TextView titleView;
        public final TextView levelView;
        public final TextView periodView;
        public final TextView textView;
        public final TextView sourceView;

        public AlertHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.alert_color);
            titleView = itemView.findViewById(R.id.alert_title);
            levelView = itemView.findViewById(R.id.alert_level);
            periodView = itemView.findViewById(R.id.alert_period);
            textView = itemView.findViewById(R.id.alert_text);
            sourceView = itemView.findViewById(R.id.alert_source);
        }
    }
}
