/*
 * Draws a hairline under every visible RecyclerView child, inset from both sides by a dp distance
 * that the constructor converts to pixels once. No stroke width is set, so the line is a hairline.
 * The Paint and Path are built once, and onDraw resets and reuses the Path for each child, so
 * drawing allocates nothing per frame. No offset space is reserved, so each line is painted over
 * whatever lies at the child's bottom edge.
 */
package com.weather.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

/**
 * 分隔线装饰器。
 * 在每个子项底边绘制一条左右内缩的分隔线。
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public final int inset;
    public final Paint dividerPaint;
    public final Path dividerPath;

    public DividerDecoration(Context context, int dpValue) {
        // Example: 16 dp on a screen with density 3.0 gives an inset of 48 px on each side.
        inset = UnitConverter.dpToPx(context, dpValue);

        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.c2));

        dividerPath = new Path();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Zero offsets on all sides, so the divider takes no layout space.
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);

        int left = parent.getPaddingLeft() + inset;
        // With a 1080 px wide list, no padding and a 48 px inset, the line runs from x = 48 to x =
        // 1032.
        int right = parent.getWidth() - parent.getPaddingRight() - inset;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the bottom margin puts the line below the child's margin box rather than its
            // content.
            int yPos = child.getBottom() + params.bottomMargin;

            dividerPath.reset();
            dividerPath.moveTo(left, yPos);
            dividerPath.lineTo(right, yPos);
            canvas.drawPath(dividerPath, dividerPaint);
        }
    }
}
