/*
 * Draws a fixed-size labelled progress bar: a rounded background, a gradient frame inset by 1dp,
 * and a track inset by 3dp with a gradient fill proportional to currentProgress out of
 * maxProgress. A title sits on the left and a formatted current/max text on the right. Sizes are
 * converted from dp once in the constructor, and the gradients are built from the resulting width,
 * so dimensions must be set before paints. The setters only rebuild the formatted text; drawing
 * reads the fields on the next onDraw.
 */
package com.weather.forecast.main.fragments.bird.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weather.forecast.UnitConverter;
import com.weather.forecast.campweather.R;

public class ExperienceView extends View {
  public Paint backgroundPaint;
  public Paint borderPaint;
  public Paint trackPaint;
  public Paint progressPaint;
  public Paint textPaint;

  public int cornerRadius;
  public int innerRadius;
  /**
   * Fixed drawing size, 68dp by 12dp after initDimensions; onMeasure reports exactly this size
   * whatever the layout constraints.
   */
  public int width;
  public int height;
  public float textSize;

  public String title;

  /**
   * Overwritten in initStrings with R.string.au formatted from the starting progress values 2 and
   * 6.
   */
  public String progressText = "0/1";
  public int maxProgress = 6;
  public int currentProgress = 2;
  public Context context;

  public ExperienceView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ExperienceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.context = context;

    // Order matters: initPaints builds its gradients across width and uses textSize, both of which
    // initDimensions sets.
    initDimensions();
    initStrings();
    initPaints();
  }

  public final void initDimensions() {
    cornerRadius = UnitConverter.dpToPx(context, 5);
    innerRadius = UnitConverter.dpToPx(context, 3);
    width = UnitConverter.dpToPx(context, 68);
    height = UnitConverter.dpToPx(context, 12);
    textSize = UnitConverter.dpToPx(context, 7);
  }

  public final void initStrings() {
    title = context.getString(R.string.av);
    progressText =
        context.getString(R.string.au, currentProgress, maxProgress);
  }

  public final void initPaints() {
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setColor(ContextCompat.getColor(context, R.color.ba));
    backgroundPaint.setStyle(Paint.Style.FILL);

    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setStyle(Paint.Style.FILL);
    // Horizontal gradient from x 0 to width with clamping, so the colours run left to right across
    // the whole view.
    Shader borderShader =
        new LinearGradient(
            0,
            0,
            width,
            0,
            ContextCompat.getColor(context, R.color.b_),
            ContextCompat.getColor(context, R.color.b9),
            Shader.TileMode.CLAMP);
    borderPaint.setShader(borderShader);

    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setColor(ContextCompat.getColor(context, R.color.bb));
    trackPaint.setStyle(Paint.Style.FILL);

    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Shader progressShader =
        new LinearGradient(
            0,
            0,
            width,
            0,
            ContextCompat.getColor(context, R.color.bd),
            ContextCompat.getColor(context, R.color.bc),
            Shader.TileMode.CLAMP);
    progressPaint.setShader(progressShader);
    progressPaint.setStyle(Paint.Style.FILL);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(textSize);
    textPaint.setColor(0xFFFFFFFF);
    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    drawBackground(canvas);
    drawBorder(canvas);
    drawProgress(canvas);
    drawText(canvas);
  }

  public final void drawBackground(Canvas canvas) {
    RectF bg = new RectF(0, 0, width, height);
    canvas.drawRoundRect(bg, cornerRadius, cornerRadius, backgroundPaint);
  }

  public final void drawBorder(Canvas canvas) {
    int strokeWidth = UnitConverter.dpToPx(context, 1);
    // Inset 1dp on each side and filled, so the gradient frame covers the background except for a
    // 1dp rim in the background colour.
    RectF borderRectF =
        new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
    canvas.drawRoundRect(borderRectF, cornerRadius, cornerRadius, borderPaint);
  }

  public final void drawProgress(Canvas canvas) {
    int margin = UnitConverter.dpToPx(context, 3);
    // The track is inset 3dp on every side, inside the frame, and drawn with the smaller corner
    // radius.
    RectF track = new RectF(margin, margin, width - margin, height - margin);
    canvas.drawRoundRect(track, innerRadius, innerRadius, trackPaint);
    double canvasWidth = width - margin * 2;

    // Fill width scales linearly: with width 68dp and margin 3dp the track is 62dp, so current 2
    // of max 6 gives 62 / 6 * 2 ≈ 20.7dp from the left margin. The division is in double, so a max
    // of 0 yields infinity or NaN rather than an exception.
    double progressWidth = (canvasWidth / maxProgress) * currentProgress;
    RectF progress = new RectF(margin, margin, (float) (margin + progressWidth), height - margin);
    canvas.drawRoundRect(progress, innerRadius, innerRadius, progressPaint);
  }

  public final void drawText(Canvas canvas) {
    Rect textBounds = new Rect();
    textPaint.getTextBounds(title, 0, title.length(), textBounds);

    float horizontalPadding = UnitConverter.dpToPx(context, 5);
    // Text bounds are measured from the baseline with a negative top, so subtracting their centre
    // from half the height centres the title vertically; e.g. height 12 with bounds from -5 to 1
    // gives a baseline at 6 + 2 = 8.
    float centerY = height / 2.0f - textBounds.centerY();

    canvas.drawText(title, horizontalPadding, centerY, textPaint);

    // The progress text reuses the title's baseline so both line up; its own bounds only set its
    // right-aligned x, 5dp in from the right edge.
    textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
    float progressTextX = width - horizontalPadding - textBounds.width();
    canvas.drawText(progressText, progressTextX, centerY, textPaint);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Replaces the size measured by super with the fixed width and height, so the measure specs
    // have no effect.
    setMeasuredDimension(width, height);
  }

  public void setCurrentProgress(int progress) {
    // Updates only the field and the formatted text; the new value appears on the next onDraw.
    currentProgress = progress;
    progressText = context.getString(R.string.au, progress, maxProgress);
  }

  public void setMaxProgress(int max) {
    maxProgress = max;
    progressText = context.getString(R.string.au, currentProgress, max);
  }
}
