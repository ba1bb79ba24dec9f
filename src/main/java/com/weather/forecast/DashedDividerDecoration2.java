package com.weather.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

/**
 * A RecyclerView.ItemDecoration that draws a dashed line between items.
 * Supports a horizontal inset given in dp.
 */
public class DashedDividerDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Paint and Path are built once and reused, so drawing a frame creates no new objects.
     */
    private final Paint dividerPaint;
    private final int inset;

    private final Path dividerPath;

    /**
     * Constructor with padding around the dashed line
     *
     * @param context         Context for color and DP -> px conversion
     * @param horizontalDpPadding  Left/right inset from the list's padding edges (in dp)
     */
    public DashedDividerDecoration2(Context context, int horizontalDpPadding) {

        // Converted from dp to px once, here. With 0 dp the line spans the whole padded width.
        this.inset = UnitConverter.dpToPx(context, horizontalDpPadding);

        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.dl)); // Color from resources

        dividerPath = new Path();

        // Dash pattern: 5px on, 5px off
        float dashOnPx = 5f;
        float dashOffPx = 5f;

        // The two-value pattern repeated twice gives the same 5 px on, 5 px off dash. Phase 0
        // starts the line with a dash.
        dividerPaint.setPathEffect(
                new DashPathEffect(new float[]{dashOnPx, dashOffPx, dashOnPx, dashOffPx}, 0)
        );
    }

    /**
     * Drawn over the items, so the dividers stay visible on top of child content.
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Inset line from left
        int left = parent.getPaddingLeft() + inset;

        // Inset line from right
        int right = parent.getWidth() - parent.getPaddingRight() - inset;

        int childCount = parent.getChildCount();
        // Stops one short, so no divider is drawn under the last attached child. With 0 or 1
        // children nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin puts the line below the child's margin, not on its bottom
            // edge.
            int bottom = child.getBottom() + params.bottomMargin;

            dividerPath.reset(); // Resets its Path, removing all line segments - clears the entire path for reuse
            dividerPath.moveTo(left, bottom);
            dividerPath.lineTo(right, bottom);
            c.drawPath(dividerPath, dividerPaint);
        }
    }
}
