/*
 * Draws a dashed horizontal line under every visible RecyclerView child, inset from both sides by
 * the parent's padding plus a dp margin. A single Paint and Path are built once and reused for
 * each line on every draw.
 */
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

public class DashedDividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint;
    public final Path path;
    public final int padding;

    public DashedDividerDecoration(Context context, int padding) {
        // The constructor argument is in dp and is converted once to pixels here.
        this.padding = UnitConverter.dpToPx(context, padding);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.dl));
        path = new Path();
        // The dash pattern alternates 5 px drawn and 5 px skipped, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 0));
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // With a 1080 px wide parent, no padding and a 48 px inset, each line runs from x 48 to x
        // 1032.
        int startX = parent.getPaddingLeft() + padding;
        int stopX = parent.getWidth() - parent.getPaddingRight() - padding;
        // Only attached children are visited, so lines appear only under rows currently on screen,
        // including the last one.
        int lineNum = parent.getChildCount();
        for (int i = 0; i < lineNum; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line sits at the child's bottom edge plus its bottom margin, below any margin
            // space.
            int stopY = child.getBottom() + params.bottomMargin;
            // The shared path is cleared for each child so earlier segments are not drawn again.
            path.reset();
            path.moveTo(startX, stopY);
            path.lineTo(stopX, stopY);
            c.drawPath(path, paint);
        }
    }
}
