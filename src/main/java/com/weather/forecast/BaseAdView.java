/*
 * Base frame for ad views. The constructor inflates the subclass's layout into this frame and then
 * calls setupViews, so each subclass supplies only a layout id and a setup hook. It also holds
 * click-area, click-area-chance and frozen-time integers and a close listener, which callers set
 * and read through the accessors.
 */
package com.weather.forecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BaseAdView extends FrameLayout {
    public CloseListener closeListener;
    /**
     * Defaults to 15. clickAreaChance and frozenTime stay 0 until they are set.
     */
    public int clickArea = 15;
    public int clickAreaChance;
    public int frozenTime;

    public BaseAdView(@NonNull Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLayoutRes and setupViews run inside the super constructor, before any subclass field
        // initializers, so overrides must not depend on subclass fields.
        inflater.inflate(getLayoutRes(), this);
        setupViews();
    }

    public abstract int getLayoutRes();

    public abstract boolean isTouchBlocked();

    public abstract void setupViews();

    public int getClickArea() {
        return clickArea;
    }

    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public int getClickAreaChance() {
        return clickAreaChance;
    }

    public void setClickAreaChance(int clickAreaChance) {
        this.clickAreaChance = clickAreaChance;
    }

    public int getFrozenTime() {
        return frozenTime;
    }

    public void setFrozenTime(int frozenTime) {
        this.frozenTime = frozenTime;
    }

    public void setOnClickCloseListener(CloseListener listener) {
        closeListener = listener;
    }
}
