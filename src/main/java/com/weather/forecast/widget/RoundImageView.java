/*
 * Clips an image to a rectangle whose four corners each have their own radius, given in dp. Each
 * setter stores its corner, converts every radius to pixels and rebuilds the eight-value
 * cornerRadii array. onDraw then clips the canvas to a rounded-rectangle path built from that
 * array before the image is drawn.
 */
package com.weather.forecast.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    /**
     * Holds x and y radius pairs for top-left, top-right, bottom-right and bottom-left, the order
     * Path.addRoundRect reads them in.
     */
    public float[] cornerRadii;
    public int leftTopRadius = 0;    //左上圆角尺寸
    public int leftBottomRadius = 0; //左下圆角尺寸
    public int rightBottomRadius = 0;//右下圆角尺寸
    public int rightTopRadius = 0;   //右上圆角尺寸

    /**
     * Uses the system display density and rounds to the nearest pixel, so 8 dp at density 2.75
     * gives 8 * 2.75 + 0.5 = 22.5, truncated to 22.
     */
    public static int dpToPx(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale +  0.5f);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();

        // One of the setters must run before the first draw; until then cornerRadii is null, and
        // an empty array reaches the explicit throw.
        if(cornerRadii.length > 0) {
            path.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);
        } else {
            throw new NullPointerException("设置圆角大小啊哥");
        }
        //画布根据路径裁剪
        canvas.clipPath(path);
        //显示裁剪后的图片
        super.onDraw(canvas);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {super.onMeasure(widthMeasureSpec, heightMeasureSpec);}

    public RoundImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setLeft2BottomRoundSize(int left2BottomRoundSize) {
        this.leftBottomRadius = left2BottomRoundSize;
        // Each per-corner setter rebuilds the whole array from the stored corner fields, so
        // corners set earlier are kept.
        cornerRadii = new float[]{dpToPx(leftTopRadius), dpToPx(leftTopRadius), dpToPx(rightTopRadius), dpToPx(rightTopRadius), dpToPx(rightBottomRadius), dpToPx(rightBottomRadius), dpToPx(left2BottomRoundSize), dpToPx(left2BottomRoundSize)};
    }

    public void setLeft2TopRoundSize(int left2TopRoundSize) {
        this.leftTopRadius = left2TopRoundSize;
        cornerRadii = new float[]{dpToPx(left2TopRoundSize), dpToPx(left2TopRoundSize), dpToPx(rightTopRadius), dpToPx(rightTopRadius), dpToPx(rightBottomRadius), dpToPx(rightBottomRadius), dpToPx(leftBottomRadius), dpToPx(leftBottomRadius)};

    }

    public void setRight2BottomRoundSize(int right2BottomRoundSize) {
        this.rightBottomRadius = right2BottomRoundSize;
        cornerRadii = new float[]{dpToPx(leftTopRadius), dpToPx(leftTopRadius), dpToPx(rightTopRadius), dpToPx(rightTopRadius), dpToPx(right2BottomRoundSize), dpToPx(right2BottomRoundSize), dpToPx(leftBottomRadius), dpToPx(leftBottomRadius)};
    }

    public void setRight2TopRoundSize(int right2TopRoundSize) {
        this.rightTopRadius = right2TopRoundSize;
        cornerRadii = new float[]{dpToPx(leftTopRadius), dpToPx(leftTopRadius), dpToPx(right2TopRoundSize), dpToPx(right2TopRoundSize), dpToPx(rightBottomRadius), dpToPx(rightBottomRadius), dpToPx(leftBottomRadius), dpToPx(leftBottomRadius)};
    }

    public void setRoundSize(int roundSize) {
        // This does not update the four corner fields, so a later per-corner setter rebuilds the
        // array from those fields and replaces the uniform radius.
        cornerRadii = new float[]{dpToPx(roundSize), dpToPx(roundSize), dpToPx(roundSize), dpToPx(roundSize), dpToPx(roundSize), dpToPx(roundSize), dpToPx(roundSize), dpToPx(roundSize)};
    }
}
