/*
 * Draws a horizontally scrolling chart of HoroscopeItem values over its child content: one circle
 * per item placed by rank, lines joining neighbouring circles, each label above its circle, and
 * dashed drop lines down to a shared baseline. Below the baseline it draws an icon centred between
 * consecutive drop lines and, for each item, a Beaufort description from the score, a small cached
 * icon and the title. setData must run first: it stores the list, derives the rank range, the
 * vertical scale and the item count, and widens child R.id.zm so the content scrolls. dispatchDraw
 * calls drawPoints before drawIcons because drawPoints rebuilds the highlight list that drawIcons
 * reads.
 */
package com.weather.forecast.main.fragments.hourly.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.weather.forecast.BeaufortScale;
import com.weather.forecast.HoroscopeItem;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.campweather.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HourlyView extends HorizontalScrollView {
  public final float chartHeightF;
  public final float pointRadius;
  public final float padding;
  public final float textSizeF;
  /**
   * Horizontal distance between item columns; the centre of item i is at padding + pointRadius +
   * columnWidth * i.
   */
  public final float columnWidth;
  public final float topMargin;
  public final float smallSpacing;

  public final float strokeWidth;
  public final float iconSize;
  public final float labelSize;
  public final Context context;
  public Paint textPaint;
  public Paint pointPaint;
  public Paint dashPaint;
  public Paint linePaint;

  public Path linePath;

  public Path tickPath;
  public List<HoroscopeItem> data;
  /**
   * maxValue, minValue and yScale map ranks to heights: an item sits (maxValue - rank) * yScale
   * below the chart top, so the highest rank is drawn topmost.
   */
  public int maxValue;
  public float yScale;
  public int count;

  public int minValue;
  /**
   * Indices of items that get a dashed drop line: the first, the last, and each one whose count
   * differs from the previous item's. The list is rebuilt on every draw.
   */
  public List<Integer> highlightIndices;
  /**
   * Cached decode of R.drawable.jn, shared by getIcon calls and recycled in release.
   */
  public Bitmap icon;

  public HourlyView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public HourlyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.context = context;
    chartHeightF = UnitConverter.dpToPx(context, 40.0F);
    pointRadius = UnitConverter.dpToPx(context, 3.0F);
    padding = UnitConverter.dpToPx(context, 19.0F);
    textSizeF = UnitConverter.spToPx(context, 12.0F);
    labelSize = UnitConverter.spToPx(context, 10.0F);
    columnWidth = UnitConverter.dpToPx(context, 60.0F);
    topMargin = UnitConverter.dpToPx(context, 30.0F);
    iconSize = UnitConverter.dpToPx(context, 22.0F);
    smallSpacing = UnitConverter.dpToPx(context, 7.0F);
    strokeWidth = UnitConverter.dpToPx(context, 1.0F);
    initPaints();
  }

  public final void initPaints() {
    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(0xFFFFFFFF);

    pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    pointPaint.setColor(0xFFFFFFFF);
    pointPaint.setStyle(Paint.Style.STROKE);
    pointPaint.setStrokeWidth(strokeWidth);

    linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    linePaint.setColor(0xFFFFFFFF);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(strokeWidth);

    dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dashPaint.setStyle(Paint.Style.STROKE);
    DashPathEffect effect = new DashPathEffect(new float[] {6, 5}, 0.0F);
    dashPaint.setPathEffect(effect);
    dashPaint.setColor(0xFFFFFFFF);

    linePath = new Path();
    tickPath = new Path();
  }

  /**
   * Recycles the cached bitmap and clears the lists; data is the same list object that setData
   * received, so the caller's list is emptied too.
   */
  public void release() {
    if (icon != null) {
      if (!icon.isRecycled()) {
        icon.recycle();
      }

      icon = null;
    }

    if (data != null) {
      if (!data.isEmpty()) {
        data.clear();
      }

      data = null;
    }

    if (highlightIndices != null) {
      if (!highlightIndices.isEmpty()) {
        highlightIndices.clear();
      }
      highlightIndices = null;
    }
  }

  /**
   * Returns a copy scaled to an iconSize square, ignoring the aspect ratio, or null when the
   * resource cannot be decoded.
   */
  public final Bitmap loadScaledBitmap(int image) {
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), image);
    if (bitmap != null) {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      if (width < 0 || height < 0) return null;
      float scaleWidth = iconSize;
      float scaleHeight = iconSize;
      Matrix matrix = new Matrix();
      matrix.postScale(scaleWidth / width, scaleHeight / height);
      return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    return null;
  }

  /**
   * Decodes the source only once and keeps it, but builds a new smallSpacing-square copy on every
   * call.
   */
  public final Bitmap getIcon() {
    if (icon == null) {
      icon = BitmapFactory.decodeResource(getResources(), R.drawable.jn);
    }

    int width = icon.getWidth();
    int height = icon.getHeight();
    float scaleWidth = smallSpacing;
    float scaleHeight = smallSpacing;
    Matrix matrix = new Matrix();
    matrix.postScale(scaleWidth / width, scaleHeight / height);
    return Bitmap.createBitmap(icon, 0, 0, width, height, matrix, true);
  }

  public final void drawIcons(Canvas canvas) {
    Rect textBounds = new Rect();
    if (data == null || data.isEmpty()) {
      return;
    }

    // The first label is measured at the main text size only to get a text height, so every
    // drawing method derives the same baseline: padding + textHeight + chartHeightF + topMargin.
    String beaufortLevel = data.get(0).getLabel();
    textPaint.setTextSize(textSizeF);
    textPaint.getTextBounds(beaufortLevel, 0, beaufortLevel.length(), textBounds);

    int textHeight = textBounds.height();
    float y = padding + (float) textHeight + chartHeightF + topMargin;

    // highlightIndices must have been filled by drawPoints earlier in the same draw pass;
    // drawIcons needs it non-null whenever data is present.
    for (int k = 0; k < highlightIndices.size(); ++k) {
      int index = highlightIndices.get(k);

      // The item's count is used as a drawable resource id.
      Bitmap bitmap = loadScaledBitmap(data.get(index).getCount());

      // Icons are drawn only between pairs of drop lines, so the last highlighted index gets no
      // icon.
      if (k < highlightIndices.size() - 1) {
        float x = padding + pointRadius + columnWidth * index;
        // midX holds the distance between this drop line and the next one; the icon is centred
        // halfway along it with its bottom on the baseline. E.g. highlighted indices 0 and 4 with
        // 60dp columns give 240dp, so the icon centre is 120dp right of the first drop line.
        float midX =
            padding
                + pointRadius
                + columnWidth * highlightIndices.get(k + 1)
                - (padding + pointRadius + columnWidth * index);
        if (bitmap != null) {
          canvas.drawBitmap(bitmap, x + midX / 2.0f - iconSize / 2.0f, y - iconSize, null);
        }
      }
    }
  }

  public final void drawLabels(Canvas canvas) {
    Rect textBounds = new Rect();
    if (data == null || data.isEmpty()) {
      return;
    }

    String beaufortWind = data.get(0).getLabel();
    textPaint.setTextSize(textSizeF);
    textPaint.getTextBounds(beaufortWind, 0, beaufortWind.length(), textBounds);

    int textHeight = textBounds.height();
    float startY = padding + (float) textHeight + chartHeightF + topMargin;

    // The bottom rows use the smaller label size, which is set only after measuring at the main
    // size so that the baseline matches drawPoints.
    textPaint.setTextSize(labelSize);

    for (int i = 0; i < data.size(); ++i) {
      double score = data.get(i).getScore();
      String bft = BeaufortScale.describe(context, score);

      textPaint.getTextBounds(bft, 0, bft.length(), textBounds);
      // The Beaufort text starts smallSpacing right of where centring on the column would put it,
      // leaving room for the small icon drawn to its left.
      float x =
          padding + pointRadius + columnWidth * i - ((float) textBounds.width() / 2.0f - smallSpacing);
      float y = startY + smallSpacing * 3.0f;
      canvas.drawText(bft, x, y, textPaint);

      Bitmap bitmap = getIcon();
      float bx = padding + pointRadius + columnWidth * i - (float) textBounds.width() / 2.0f;
      float by = startY + smallSpacing * 2.0f;
      // The icon is smallSpacing tall with its top at startY + 2 * smallSpacing, so its bottom
      // meets the text baseline at startY + 3 * smallSpacing.
      canvas.drawBitmap(bitmap, bx - smallSpacing / 2.0f, by, null);

      // The title is centred on the column, two spacings below the Beaufort text.
      String name = data.get(i).getTitle();
      textPaint.getTextBounds(name, 0, name.length(), textBounds);
      canvas.drawText(
          name,
          padding + pointRadius + columnWidth * i - (float) textBounds.width() / 2.0f,
          startY + smallSpacing * 5.0f,
          textPaint);
    }
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // The child content is drawn first, so the chart paints over it.
    super.dispatchDraw(canvas);
    drawPoints(canvas);
    drawIcons(canvas);
    drawLabels(canvas);
  }

  public final void drawPoints(Canvas canvas) {
    // Replaced on every pass, even when there is no data, so highlights do not pile up across
    // redraws.
    highlightIndices = new ArrayList<>();
    if (data == null || data.isEmpty()) {
      return;
    }

    Rect textBounds = new Rect();
    String beaufort = data.get(0).getLabel();
    textPaint.setTextSize(textSizeF);
    textPaint.getTextBounds(beaufort, 0, beaufort.length(), textBounds);

    int beaufortHeight = textBounds.height();

    for (int i = 0; i < count; ++i) {
      int rank = data.get(i).getRank();

      // A circle of diameter 2 * pointRadius whose left edge is at the column start; with ranks 2
      // to 6 and a 40dp chart, yScale is 10dp, so rank 6 sits at the top and rank 2 sits 40dp
      // lower.
      RectF pointRect =
          new RectF(
              padding + columnWidth * i,
              padding + beaufortHeight + (maxValue - rank) * yScale,
              padding + columnWidth * i + pointRadius * 2.0F,
              padding + beaufortHeight + (maxValue - rank) * yScale + pointRadius * 2.0F);
      canvas.drawOval(pointRect, pointPaint);

      linePath.reset();
      // The joining line runs from this circle's right edge to the next circle's left edge, each
      // at its circle's centre height. For the last item the path only moves, so nothing is
      // stroked.
      linePath.moveTo(
          padding + pointRadius * 2.0F + columnWidth * i,
          padding + beaufortHeight + (maxValue - rank) * yScale + pointRadius);
      if (i + 1 < count) {
        linePath.lineTo(
            padding + columnWidth * (i + 1),
            padding + beaufortHeight + (maxValue - data.get(i + 1).getRank()) * yScale + pointRadius);
      }

      canvas.drawPath(linePath, linePaint);
      // The label baseline is the circle's top minus the first label's height, so the label sits
      // just above the circle, centred on the column.
      canvas.drawText(
          data.get(i).getLabel(),
          padding + pointRadius + columnWidth * i - (float) textBounds.width() / 2.0F,
          padding + (maxValue - rank) * yScale,
          textPaint);
      float yS = padding + beaufortHeight + (maxValue - rank) * yScale + pointRadius * 2.0F;
      tickPath.reset();
      tickPath.moveTo(padding + pointRadius + columnWidth * i, yS);
      // The drop line runs from the circle's bottom down to the shared baseline used by drawIcons
      // and drawLabels.
      float dashLength = padding + beaufortHeight + chartHeightF + topMargin - yS;
      // For i == 0, x = padding + pointRadius is the column centre, so every drop line is
      // vertical. Items that get no line still draw tickPath, which then holds only a move and
      // strokes nothing.
      if (i == 0) {
        tickPath.lineTo(padding + pointRadius, yS + dashLength);
        highlightIndices.add(i);
      } else if (i == count - 1) {
        tickPath.lineTo(padding + pointRadius + columnWidth * i, yS + dashLength);
        highlightIndices.add(i);
      } else if (data.get(i).getCount() != data.get(i - 1).getCount()) {
        tickPath.lineTo(padding + pointRadius + columnWidth * i, yS + dashLength);
        highlightIndices.add(i);
      }

      canvas.drawPath(tickPath, dashPaint);
    }
  }

  public void setData(List<HoroscopeItem> data) {
    this.data = data;
    // Empty data makes Collections.max and min throw. Max and min follow HoroscopeItem's natural
    // ordering, and only then is the rank read.
    HoroscopeItem maxItem = Collections.max(data);
    HoroscopeItem minItem = Collections.min(data);
    maxValue = maxItem.getRank();
    minValue = minItem.getRank();
    // Maps the rank range onto chartHeightF; when all ranks are equal it divides by the rank
    // itself, which puts every point at the top.
    yScale = maxValue == minValue ? chartHeightF / (float) maxValue : chartHeightF / (float) (maxValue - minValue);

    count = data.size();

    TextView view = findViewById(R.id.zm);
    // Content width is three paddings plus one column per gap between items, e.g. 24 items give 3
    // * 19 + 23 * 60 = 1437dp, which is what lets the view scroll.
    int width = (int) (padding * 3 + (data.size() - 1) * columnWidth);
    view.setWidth(width);
  }
}
