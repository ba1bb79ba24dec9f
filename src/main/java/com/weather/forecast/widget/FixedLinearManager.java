package com.weather.forecast.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives the "inconsistency detected" crash RecyclerView throws when
 * an adapter changes its data without telling it: the layout pass is dropped and logged.
 */
public class FixedLinearManager extends LinearLayoutManager {

    public FixedLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("FixedLinearManager", "layout skipped", e);
        }
    }
}
