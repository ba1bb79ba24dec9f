/*
 * Holds a list row's title view, found by R.id.lh, and sets its text from a string resource id.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.lh);
    }

    public void setTitleRes(int titleRes) {
        // Takes a resource id, not text. An int that is not a string resource fails when it is
        // looked up.
        titleView.setText(titleRes);
    }
}
