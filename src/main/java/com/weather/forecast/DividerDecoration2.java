/*
 * Draws a thin horizontal line under every visible row of a RecyclerView, inset from both padded
 * edges by a dp-based spacing. The paint and path are built once and reused on each draw pass.
 */
package com.weather.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

public class DividerDecoration2 extends RecyclerView.ItemDecoration {
    public final int spacing;

    public final Paint paint;

    public final Path path;

    public DividerDecoration2(Context context, int dp) {
        spacing = UnitConverter.dpToPx(context, dp);
        paint = new Paint();
        // A stroke paint left at the default width of 0 draws a hairline one pixel wide.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.dl));
        path = new Path();
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // With a 1080px width, no padding and a 48px spacing, each line runs from x=48 to x=1032.
        int left = parent.getPaddingLeft() + spacing;
        int right = parent.getWidth() - parent.getPaddingRight() - spacing;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line sits at the row's bottom plus its bottom margin, and onDrawOver paints it
            // above the row content.
            int y = child.getBottom() + params.bottomMargin;
            path.reset();
            path.moveTo(left, y);
            path.lineTo(right, y);
            c.drawPath(path, paint);
        }
    }
}
