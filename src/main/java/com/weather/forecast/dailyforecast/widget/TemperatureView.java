/*
 * A horizontal scroll container that paints two dot-and-line series over its content: daily maxima
 * in an upper band and daily minima in a lower band, one column per list item. The two setters
 * store each series and its extreme ranks. onSizeChanged takes the column width from the first
 * child of the inner RecyclerView, anchors the chart 230dp above the bottom edge, and turns each
 * series' rank spread into pixels per degree. onDraw then paints both series through drawCharts.
 * Scales are recomputed only in onSizeChanged, so extremes set after the last size change are not
 * used until the next one.
 */
package com.weather.forecast.dailyforecast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.RankedLabel;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.campweather.R;

import java.util.Collections;
import java.util.List;

public class TemperatureView extends HorizontalScrollView {

    /**
     * Sizes are converted from dp to pixels once, in the constructor, and stay fixed for the
     * view's lifetime.
     */
    public final Context context;
    public final float dotRadius;
    public final float strokeWidth;
    public final float topPadding;
    public final float textSize;
    public final int bottomPadding;

    public int maxColor;
    public int minColor;
    public Paint linePaint;
    public Paint dotPaint;
    public Paint textPaint;
    /**
     * Column centers lie at itemHalfWidth * (2 * index + 1). The value stays 0 until onSizeChanged
     * finds a list child.
     */
    public int itemHalfWidth;
    public List<RankedLabel> maxTemperList;
    public List<RankedLabel> minTemperList;
    public int maxMaxTemp;
    public int maxMinTemp;
    public int minMaxTemp;
    public int minMinTemp;
    /**
     * Pixels per degree for each series. bottomPadding is the full height one series may span.
     */
    public float maxScale;
    public float minScale;
    public Path path;
    public int chartTop;

    public TemperatureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.horizontalScrollViewStyle);
    }

    public TemperatureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.dotRadius = UnitConverter.dpToPx(context, 4.0F);
        this.strokeWidth = UnitConverter.dpToPx(context, 1.0F);
        this.topPadding = UnitConverter.dpToPx(context, 20.0F);
        this.textSize = UnitConverter.dpToPx(context, 14.0F);
        this.bottomPadding = UnitConverter.dpToPx(context, 50.0F);
        this.initPaints();
    }

    public final void initPaints() {
        this.maxColor = ContextCompat.getColor(this.context, R.color.cg);
        this.minColor = ContextCompat.getColor(this.context, R.color.dl);
        this.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(this.strokeWidth);
        this.path = new Path();
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The dots use a stroke style, so they are drawn as hollow rings.
        this.dotPaint.setStyle(Paint.Style.STROKE);
        this.dotPaint.setStrokeWidth(this.strokeWidth);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(this.textSize);
    }

    public final void drawCharts(Canvas canvas) {
        // The lower series is read at the same index as the upper one, so minTemperList must have
        // at least as many entries as maxTemperList.
        if (this.maxTemperList != null && !this.maxTemperList.isEmpty()) {
            // Text bounds are measured once from the first label and reused to place every label
            // in both series.
            String maxItemText = this.maxTemperList.get(0).getLabel();
            Rect rect = new Rect();
            this.textPaint.getTextBounds(maxItemText, 0, maxItemText.length(), rect);

            for (int index = 0; index < this.maxTemperList.size(); ++index) {
                // Upper curve: daily maximum temperatures
                int rank = this.maxTemperList.get(index).getRank();
                // With itemHalfWidth 90, index 2 gives x = 90 + 180 * 2 = 450, the center of the
                // third column.
                float maxCircleX = this.itemHalfWidth + this.itemHalfWidth * 2 * index;
                // The highest rank sits at the top of the band with offset 0. With maxMaxTemp 30,
                // maxScale 15 and rank 26, the dot lies (30 - 26) * 15 = 60 px below the top.
                float maxCircleY = this.chartTop + this.topPadding + rect.height() * 2 + (this.maxMaxTemp - rank) * this.maxScale;
                RectF maxCircle = new RectF(maxCircleX - this.dotRadius, maxCircleY - this.dotRadius, maxCircleX + this.dotRadius, this.dotRadius + maxCircleY);
                this.dotPaint.setColor(this.maxColor);
                canvas.drawOval(maxCircle, this.dotPaint);
                String maxText = this.maxTemperList.get(index).getLabel();
                this.textPaint.setColor(this.maxColor);
                // The label is centered on the dot using the first label's width, with its
                // baseline one text height above the dot.
                canvas.drawText(maxText, maxCircleX - rect.width() / 2.0F, maxCircleY - rect.height(), this.textPaint);
                this.path.reset();
                // The path is reset for each day and runs from the right edge of this ring to the
                // left edge of the next. A single segment is drawn, and it does not cross the
                // rings.
                this.path.moveTo(maxCircleX + this.dotRadius, maxCircleY);
                if (index < this.maxTemperList.size() - 1) {
                    int next = index + 1;
                    this.path.lineTo(this.itemHalfWidth + this.itemHalfWidth * 2 * next - this.dotRadius,
                            this.chartTop + this.topPadding + rect.height() * 2 + (this.maxMaxTemp - this.maxTemperList.get(next).getRank()) * this.maxScale);
                    this.linePaint.setColor(this.maxColor);
                    canvas.drawPath(this.path, this.linePaint);
                }

                // Lower curve: daily minimum temperatures
                int minRank = this.minTemperList.get(index).getRank();
                float minCircleX = this.itemHalfWidth + this.itemHalfWidth * 2 * index;
                // The lower band starts bottomPadding plus extra padding below the upper band's
                // start. The upper band can span up to bottomPadding, so the two series stay
                // apart.
                float minCircleY = this.chartTop + this.topPadding * 4.0F + rect.height() + this.bottomPadding + (this.minMaxTemp - minRank) * this.minScale;
                RectF minCircle = new RectF(minCircleX - this.dotRadius, minCircleY - this.dotRadius, minCircleX + this.dotRadius, this.dotRadius + minCircleY);
                this.dotPaint.setColor(this.minColor);
                canvas.drawOval(minCircle, this.dotPaint);
                String minText = this.minTemperList.get(index).getLabel();
                this.textPaint.setColor(this.minColor);
                canvas.drawText(minText, minCircleX - rect.width() / 2.0F, minCircleY - rect.height(), this.textPaint);
                this.path.reset();
                this.path.moveTo(minCircleX + this.dotRadius, minCircleY);
                if (index < this.minTemperList.size() - 1) {
                    int next = index + 1;
                    this.path.lineTo(this.itemHalfWidth + this.itemHalfWidth * 2 * next - this.dotRadius,
                            this.chartTop + this.topPadding * 4.0F + rect.height() + this.bottomPadding + (this.minMaxTemp - this.minTemperList.get(next).getRank()) * this.minScale);
                    this.linePaint.setColor(this.minColor);
                    canvas.drawPath(this.path, this.linePaint);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawCharts(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The RecyclerView must be a descendant of this view, or getChildAt throws. When the list
        // has no children yet, itemHalfWidth keeps its previous value.
        RecyclerView recyclerView = this.findViewById(R.id.fm);
        View child = recyclerView.getChildAt(0);
        if (child != null) {
            this.itemHalfWidth = child.getWidth() / 2;
        }
        this.chartTop = h - UnitConverter.dpToPx(context, 230.0F);
        int maxRange = this.maxMaxTemp - this.maxMinTemp;
        int minRange = this.minMaxTemp - this.minMinTemp;
        // A series without spread is drawn flat instead of at NaN positions
        this.maxScale = maxRange == 0 ? 0F : (float) this.bottomPadding / (float) maxRange;
        this.minScale = minRange == 0 ? 0F : (float) this.bottomPadding / (float) minRange;
    }

    public void setMaxTemperList(List<RankedLabel> maxTemperList) {
        this.maxTemperList = maxTemperList;
        // The extremes come from Collections.max/min under RankedLabel's natural ordering, and the
        // ranks of those elements are stored. An empty list throws NoSuchElementException.
        this.maxMaxTemp = Collections.max(maxTemperList).getRank();
        this.maxMinTemp = Collections.min(maxTemperList).getRank();
    }

    public void setMinTemperList(List<RankedLabel> minTemperList) {
        this.minTemperList = minTemperList;
        this.minMaxTemp = Collections.max(minTemperList).getRank();
        this.minMinTemp = Collections.min(minTemperList).getRank();
    }
}
