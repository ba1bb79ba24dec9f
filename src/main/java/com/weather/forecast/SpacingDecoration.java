/*
 * Gives every grid item an equal margin on all four sides.
 */
package com.weather.forecast;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // spacing is in dp and is halved per side, so two neighbours end up the full spacing
        // apart: 10 gives 5 dp on each side and 10 dp between items.
        int px = UnitConverter.dpToPx(parent.getContext(), spacing / 2f);
        outRect.set(px, px, px, px);
    }

}
