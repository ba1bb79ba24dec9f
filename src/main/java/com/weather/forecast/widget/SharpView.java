/*
 * Draws a small filled right triangle in a fixed 5 dp square. The triangle covers the lower-right
 * half, from the bottom-right corner up to the top-right and across to the bottom-left.
 */
package com.weather.forecast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weather.forecast.UnitConverter;
import com.weather.forecast.campweather.R;

public class SharpView extends View {
    public Paint paint;
    public int width;
    public int height;
    public Path path;
    public Context context;

    public final void initShape() {
        // The view is square, and onMeasure reports this size whatever the parent allows.
        width = height = UnitConverter.dpToPx(context, 5);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.dl));
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        // The path runs from the bottom-right corner to the top-right, then to the bottom-left,
        // and closes the shape.
        path.moveTo(width, height);
        path.lineTo(width,0);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size computed by super, so layout width and height values have no effect.
        setMeasuredDimension(width, height);

    }

    public SharpView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SharpView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        initShape();
    }

}
