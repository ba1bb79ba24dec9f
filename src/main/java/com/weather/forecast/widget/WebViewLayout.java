/*
 * Holds content on a white background. addTitle appends a centred text line, and setWebView
 * replaces all current children with a single view that fills the layout.
 */
package com.weather.forecast.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class WebViewLayout extends LinearLayout {
    public WebViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(Color.WHITE);
    }

    /**
     * Each call adds another title after the existing children and centres the layout's content.
     */
    public void addTitle(String s) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(20);
        tv.setGravity(Gravity.CENTER);
        tv.setText(s);
        setGravity(Gravity.CENTER);
        addView(tv);
    }

    public void setWebView(View view) {
        // Clears every child, including titles from addTitle, before adding the new view at full
        // width and height.
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        addView(view, layoutParams);
    }

    public WebViewLayout(Context context, @Nullable AttributeSet atts) {this(context, atts, 0);}
}
