/*
 * Extends NestedScrollView so that other code can follow its scrolling: one listener is stored
 * through the setter, and after the parent class has handled each scroll change it gets this view
 * plus the new and old offsets.
 */
package com.weather.forecast.main.fragments.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

// NestedScrollView that reports scroll changes to a listener.
public class ObservableScrollView extends NestedScrollView {
    public ObservableScrollView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style instead of a style attribute reference.
        this(context, attrs, -1);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Holds one listener at most; setting a new one replaces the old one, and null turns reporting
     * off.
     */
    public ObservableScrollView.OnScrollChangedListener scrollListener;
    public interface OnScrollChangedListener {
        void onScrollChanged2(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }
    public void setOnScrollChangedListener(ObservableScrollView.OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent class updates its state first, so the listener sees the view already at the
        // new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }
}
