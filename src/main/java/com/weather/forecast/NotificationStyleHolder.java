/*
 * Holds one settings row with two notification color choices, A and B, each a checkbox with a
 * title and a preview image, plus two style images, each paired with a view shown for the chosen
 * style. On creation it reads the saved color and style indexes from PrefsStore and shows the
 * matching state. Clicks then update the row and report the new index to the optional selection or
 * style listener. The holder never writes the preferences itself.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

public class NotificationStyleHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    public CheckBox colorCheckA;
    public CheckBox colorCheckB;
    public ImageView styleImageA;
    public ImageView styleImageB;
    public TextView titleTextA;
    public TextView titleTextB;
    public ImageView styleViewA;
    public ImageView styleViewB;
    public StyleListener styleListener;
    public SelectionListener selectionListener;

    public NotificationStyleHolder(@NonNull View itemView) {
        super(itemView);
        // bindViews must run before setClickListeners, which attaches to the views that bindViews
        // looks up.
        bindViews(itemView);
        setClickListeners();
    }

    /**
     * Every caller passes one true and one false, so exactly one checkbox ends up checked, and the
     * two drawable ids replace both style images.
     */
    public final void updateSelection(boolean selectedA, boolean selectedB,
                                 int imageResA, int imageResB) {
        colorCheckA.setChecked(selectedA);
        colorCheckB.setChecked(selectedB);
        styleImageA.setImageDrawable(NewWeatherApp.getContext().getResources().getDrawable(imageResA));
        styleImageB.setImageDrawable(NewWeatherApp.getContext().getResources().getDrawable(imageResB));
    }

    public final void bindViews(View itemView) {
        int colorIndex = PrefsStore.getInt(
                "KEY_NOTIFICATION_COLORS_SELECTED", 0);
        int styleIndex = PrefsStore.getInt(
                "KEY_NOTIFICATION_STYLE_SELECTED", 0);
        colorCheckA = itemView.findViewById(R.id.u_);
        titleTextA = itemView.findViewById(R.id.ub);
        titleTextB = itemView.findViewById(R.id.u9);
        colorCheckB = itemView.findViewById(R.id.ua);
        styleImageA = itemView.findViewById(R.id.r0);
        styleImageB = itemView.findViewById(R.id.qz);
        styleViewA = itemView.findViewById(R.id.qx);
        styleViewB = itemView.findViewById(R.id.qu);
        titleTextA.setSelected(true);
        titleTextB.setSelected(true);
        // A stored color of 1 checks A with the j7/j6 drawables. A stored 0, or any other value,
        // checks B with nw/nv.
        if (colorIndex == 1) {
            updateSelection(true, false, R.drawable.j7, R.drawable.j6);
        } else {
            updateSelection(false, true, R.drawable.nw, R.drawable.nv);
        }
        // A stored style of 0 shows styleViewB and hides styleViewA; any other value does the
        // reverse.
        if (styleIndex == 0) {
            setVisibilities(View.GONE, View.VISIBLE);
        } else {
            setVisibilities(View.VISIBLE, View.GONE);
        }
    }

    public void setSelectionListener(SelectionListener styleListener) {
        this.selectionListener = styleListener;
    }

    public final void setClickListeners() {
        colorCheckA.setOnClickListener(this);
        colorCheckB.setOnClickListener(this);
        styleImageA.setOnClickListener(this);
        styleImageB.setOnClickListener(this);
        titleTextA.setOnClickListener(this);
        titleTextB.setOnClickListener(this);
    }

    public void setStyleListener(StyleListener styleListener) {
        this.styleListener = styleListener;
    }

    @Override
    public void onClick(View v) {
        // Ids ua and ub check B and report 0, while u_ and u9 check A and report 1, which matches
        // the stored color encoding read in bindViews.
        switch (v.getId()) {
            case R.id.ua:
            case R.id.ub:
                updateSelection(false, true, R.drawable.nw,
                        R.drawable.nv);
                if (selectionListener != null) selectionListener.onSelected(0);
                break;
            case R.id.u_:
            case R.id.u9:
                updateSelection(true, false, R.drawable.j7, R.drawable.j6);
                if (selectionListener != null) selectionListener.onSelected(1);
                break;
            // qz shows styleViewB and reports 0, and r0 shows styleViewA and reports 1, which
            // matches the stored style encoding. Other ids do nothing.
            case R.id.qz:
                setVisibilities(View.GONE, View.VISIBLE);
                if (styleListener != null) styleListener.onSelected(0);
                break;
            case R.id.r0:
                setVisibilities(View.VISIBLE, View.GONE);
                if (styleListener != null) styleListener.onSelected(1);
                break;
        }
    }

    public final void setVisibilities(int visibilityA, int visibilityB) {
        styleViewA.setVisibility(visibilityA);
        styleViewB.setVisibility(visibilityB);
    }

    public interface SelectionListener {
        void onSelected(int p0);
    }

    public interface StyleListener {
        void onSelected(int p0);
    }
}
