/*
 * Adds a gap below each RecyclerView item. The spacing is given in dp and converted to pixels on
 * every call, using the parent's context.
 */
package com.weather.forecast;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        Context context = parent.getContext();
        // Left, top and right stay 0, so only a bottom gap is added. If dpToPx turns a spacing of
        // 8 into 16, each item gets 16 px below it.
        outRect.set(0, 0, 0, UnitConverter.dpToPx(context, spacing));
    }
}
