/*
 * Keeps a single line of text scrolling as a marquee without end. It does this by reporting itself
 * as always focused and by setting marquee options in its constructor.
 */
package com.weather.forecast.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    public boolean isFocused() {
        // A marquee only scrolls in a focused view, so always returning true keeps the text moving
        // even when another view holds focus.
        return true;
    }

    public final void initMarquee() {
        setSingleLine(true);
        // A limit of -1 tells TextView to repeat the marquee without end.
        setMarqueeRepeatLimit(-1);
        setFocusableInTouchMode(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

}
