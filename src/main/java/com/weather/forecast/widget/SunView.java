/*
 * Draws a sun's path across the sky as a dotted arc of a circle centred on the bottom edge of the
 * view. The arc is cut by a horizon line at x = centerX ± orbitRadius, and the part under the arc
 * up to the current sun position is filled. The position comes from currentTime out of totalTime,
 * which setCurrentTime animates upward from 0 over one second. onSizeChanged must set the centre,
 * arc bounds and horizon dots before onDraw uses them; sunrise and sunset texts and two labels sit
 * at the horizon ends.
 */
package com.weather.forecast.widget;

import android.animation.ValueAnimator;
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
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weather.forecast.UnitConverter;
import com.weather.forecast.campweather.R;

public class SunView extends View {

    private static final int OVAL_RADIUS = 2;
    /**
     * Circle radius in pixels, 110 dp; orbitRadius (105 dp) is the half-width at which the horizon
     * cuts the circle and must stay below radius for acos to be defined.
     */
    public final int radius;
    public final int lineLength;
    public final String leftLabel;
    public final String rightLabel;
    public final int bitmapSize;
    public final int textSize;
    public final int ovalRadius;
    public RectF rightOval;
    public RectF leftOval;
    public float orbitRadius;
    public Paint textPaint;
    public Paint ovalPaint;
    public Paint linePaint;
    public Paint arcPaint;
    public Paint fillPaint;
    public Bitmap sunBitmap;
    public RectF arcRect;
    public int centerX;
    public int centerY;
    public Path sunPath;
    /**
     * These defaults are overwritten by initColors, which the constructor runs before initPaints
     * copies the colors into the paints.
     */
    public int textColor = -1;
    public int sunColor;
    public int ovalColor;
    public int arcColor = 0;
    public int fillColor;
    public String sunriseText = "NaN";
    public String sunsetText = "NaN";
    public ValueAnimator timeAnimator;
    /**
     * Progress along the horizon from 0 to totalTime; totalTime must be positive because the
     * position math divides by it.
     */
    public int currentTime = 0;
    public int totalTime = 100;

    /**
     * Each animation frame stores the new value and requests a redraw, which moves the sun and
     * grows the filled area.
     */
    private void onTimeAnimated(ValueAnimator animator) {
        currentTime = (int) animator.getAnimatedValue();
        invalidate();
    }

    public final void initColors(Context context) {
        ovalColor = ContextCompat.getColor(context, R.color.da);
        sunColor = ContextCompat.getColor(context, R.color.d9);
        textColor = ContextCompat.getColor(context, R.color.dl);
        arcColor = ContextCompat.getColor(context, R.color.dl);
        fillColor = ContextCompat.getColor(context, R.color.d_);
    }

    /**
     * The scaled bitmap is made once and cached in sunBitmap, and its width and height are both
     * bitmapSize.
     */
    public final void drawSunBitmap(Canvas canvas) {
        Bitmap rawBmp = BitmapFactory.decodeResource(getResources(), R.drawable.l0);
        int rawWidth = rawBmp.getWidth();
        int rawHeight = rawBmp.getHeight();
        float scaleX = (float) bitmapSize / rawWidth;
        float scaleY = (float) bitmapSize / rawHeight;
        if (sunBitmap == null) {
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            sunBitmap = Bitmap.createBitmap(rawBmp, 0, 0, rawWidth, rawHeight, matrix, true);
        }
        float progress = currentTime;
        // arcX runs from 0 to 2 * orbitRadius, so with totalTime 100 a currentTime of 50 puts the
        // sun at centerX, the top of the arc.
        float arcX = 2 * orbitRadius / totalTime * progress;
        float startX = centerX - orbitRadius;
        // Finds the angle whose cosine matches the horizontal offset from the centre; at arcX =
        // orbitRadius the angle is 90 degrees, so the sun sits radius above centerY.
        float theta = (float) Math.acos((orbitRadius - arcX) / radius);
        float baseY  = centerY - (float) (radius * Math.sin(theta));
        // Subtracting half of bitmapSize on each axis centres the bitmap on the computed point.
        canvas.drawBitmap(sunBitmap, startX + arcX - bitmapSize / 2f, baseY - bitmapSize / 2f, null);
    }

    public void releaseResources() {
        if (sunBitmap != null) {
            if (!sunBitmap.isRecycled()) {
                sunBitmap.recycle();
            }
            sunBitmap = null;
        }
        if (timeAnimator != null) {
            if (timeAnimator.isRunning()) {
                timeAnimator.cancel();
            }
            timeAnimator.removeAllListeners();
            timeAnimator = null;
        }
    }

    public final Rect measureText(String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    public final void drawHorizon(Canvas canvas) {
        // radius * sin(acos(orbitRadius / radius)) is the horizon height above centerY: sqrt(110²
        // − 105²) ≈ 32.8 dp. The 265 dp line then extends 27.5 dp past each horizon dot, which are
        // 210 dp apart.
        float offsetY = (float) (radius * Math.sin((float) Math.acos(orbitRadius / radius)));
        canvas.drawLine(centerX - (float) lineLength / 2, centerY - offsetY, centerX + lineLength / 2f, centerY - offsetY, linePaint);
    }

    public final void drawRightLabel(Canvas canvas) {
        Rect textBounds = measureText(rightLabel);
        float baseY = (float) (radius * Math.sin((float) Math.acos(orbitRadius / radius)));
        // The label is centred under the right horizon dot, two text heights below the horizon.
        canvas.drawText(rightLabel, centerX + orbitRadius - textBounds.width() / 2f, centerY - baseY + textBounds.height() * 2, textPaint);
    }

    public final Path buildSunPath() {
        // The shared Path is reset and refilled on each draw.
        sunPath.reset();
        float progress = currentTime;
        float arcX = 2 * orbitRadius / totalTime * progress;
        float startX = centerX - orbitRadius;
        float startTheta = (float) Math.acos(orbitRadius / radius);
        float baseY = centerY - (float) (radius * Math.sin(startTheta));
        sunPath.moveTo(startX, baseY);
        float endTheta = (float) Math.acos((orbitRadius - arcX) / radius);
        // Canvas angles run clockwise from 3 o'clock with y pointing down, so 180 + startTheta
        // marks the left horizon point, and a positive sweep moves up over the top toward the sun.
        float startAngle = (float) (180 + Math.toDegrees(startTheta));
        float sweepAngle = (float) Math.toDegrees(endTheta - startTheta);
        sunPath.arcTo(arcRect, startAngle, sweepAngle);
        // Drops straight down from the sun to the horizon; closing the path then returns along the
        // horizon to the left end.
        sunPath.lineTo(startX + arcX, baseY);
        sunPath.close();
        return sunPath;
    }

    /**
     * The dash effect draws 1 px dashes with 5 px gaps along the arc.
     */
    public final void initPaints() {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(arcColor);
        arcPaint.setPathEffect(new DashPathEffect(new float[]{1f, 5f}, 0f));

        sunPath = new Path();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ovalPaint.setColor(ovalColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(sunColor);
        linePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    public final void drawSunriseText(Canvas canvas) {
        float baseY = (float) (radius * Math.sin((float) Math.acos(orbitRadius / radius)));
        Rect textBounds = new Rect();
        textPaint.getTextBounds(sunriseText, 0, sunriseText.length(), textBounds);
        // Sunrise text ends at the circle's left edge, half a text height above the horizon;
        // sunset text starts at the right edge at the same height.
        canvas.drawText(sunriseText, centerX - radius - textBounds.width(), centerY - textBounds.height() / 2f - baseY, textPaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawArc(canvas);
        // The fill is drawn before the dots, line, bitmap and texts, so those are painted over it.
        canvas.drawPath(buildSunPath(), fillPaint);
        canvas.drawOval(leftOval, ovalPaint);
        canvas.drawOval(rightOval, ovalPaint);
        drawHorizon(canvas);
        drawSunBitmap(canvas);
        drawSunriseText(canvas);
        drawSunsetText(canvas);
        drawLeftLabel(canvas);
        drawRightLabel(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        // The circle is centred on the bottom edge, so only its upper half can appear.
        centerY = h;
        arcRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Both dots use ovalRadius (2 dp) and are centred at the two points where the horizon
        // meets the arc.
        float baseY = (float) (radius * Math.sin((float) Math.acos(orbitRadius / radius)));
        leftOval = new RectF(
                centerX - orbitRadius - ovalRadius,
                centerY - ovalRadius - baseY,
                centerX - orbitRadius + ovalRadius,
                centerY + ovalRadius - baseY
        );
        rightOval = new RectF(
                centerX + orbitRadius - ovalRadius,
                centerY - ovalRadius - baseY,
                centerX + orbitRadius + ovalRadius,
                centerY + ovalRadius - baseY
        );
    }

    public final void drawLeftLabel(Canvas canvas) {
        Rect textBounds = measureText(leftLabel);
        float baseY = (float) (radius * Math.sin((float) Math.acos(orbitRadius / radius)));
        canvas.drawText(leftLabel, centerX - orbitRadius - textBounds.width() / 2f, centerY - baseY + textBounds.height() * 2f, textPaint);
    }

    public final void drawSunsetText(Canvas canvas) {
        float baseY = (float) (radius * Math.sin((float) Math.acos(orbitRadius / radius)));
        Rect textBounds = new Rect();
        textPaint.getTextBounds(sunsetText, 0, sunsetText.length(), textBounds);
        canvas.drawText(sunsetText, centerX + radius, centerY - textBounds.height() / 2f - baseY, textPaint);
    }

    public void setCurrentTime(int value) {
        int targetTime = value;
        // Values above totalTime are clamped to totalTime and values below 0 to 0, so with
        // totalTime 100 an input of 150 becomes 100 and -5 becomes 0.
        if (targetTime > totalTime) {
            targetTime = Math.min(value, totalTime);
        } else {
            targetTime = Math.max(targetTime, 0);
        }
        if (timeAnimator != null) {
            timeAnimator.cancel();
        }
        // The animation always restarts from 0, so the sun moves up from sunrise to the new time
        // each time this is called.
        timeAnimator = ValueAnimator.ofInt(0, targetTime);
        timeAnimator.setDuration(1000L);
        timeAnimator.start();
        timeAnimator.addUpdateListener(this::onTimeAnimated);
    }

    public final void drawArc(Canvas canvas) {
        // The arc runs from 180 + θ degrees and sweeps 180 − 2θ degrees; with θ = acos(105/110) ≈
        // 17.3°, it starts at about 197.3° and sweeps about 145.4°, joining the two horizon
        // points.
        float theta = (float) Math.acos(orbitRadius / radius);
        float offset = 180 + (float) Math.toDegrees(theta);
        float sweep = 180 - (float) (Math.toDegrees(theta)) * 2;
        canvas.drawArc(arcRect, offset, sweep, false, arcPaint);
    }

    public void setSunrise(String time) {
        sunriseText = time;
    }

    public void setSunset(String time) {
        sunsetText = time;
    }

    public void setTotalTime(int value) {
        totalTime = value;
    }

    public SunView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SunView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pixel sizes are fixed here from dp and sp values and stay in place after construction,
        // since these fields are final.
        radius = UnitConverter.dpToPx(context, 110.0f);
        orbitRadius = UnitConverter.dpToPx(context, 105.0f);
        ovalRadius = UnitConverter.dpToPx(context, OVAL_RADIUS);
        lineLength = UnitConverter.dpToPx(context, 265.0f);
        bitmapSize = UnitConverter.dpToPx(context, 15);
        textSize = UnitConverter.spToPx(context, 10.0f);
        leftLabel  = context.getString(R.string.gz);
        rightLabel = context.getString(R.string.h0);
        initColors(context);
        initPaints();
    }
}
