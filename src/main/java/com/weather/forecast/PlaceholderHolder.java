/*
 * A plain ViewHolder that only wraps the given item view and has no fields or behavior.
 */
package com.weather.forecast;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PlaceholderHolder extends RecyclerView.ViewHolder {
    public PlaceholderHolder(@NonNull View itemView) {
        super(itemView);
    }
}
