/*
 * Holds a settings row with a title and a switch, and reports user toggles to a single
 * SwitchListener. A tap anywhere on the row is forwarded to the switch's click, so both paths end
 * in dispatchChange with the new checked state.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

public class SwitchViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final SwitchCompat switchView;
    public SwitchListener listener;

    public SwitchViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.lh);
        switchView = itemView.findViewById(R.id.wb);

        switchView.setOnClickListener(this::onSwitchClick);
        itemView.setOnClickListener(this::onRowClick);
    }

    private void onRowClick(View view) {
        // performClick toggles the switch and then runs its click listener.
        switchView.performClick();
    }

    private void onSwitchClick(View view) {
        dispatchChange();
    }

    /**
     * Reads isChecked after the toggle has happened, so the listener receives the new state.
     */
    public final void dispatchChange() {
        if (listener != null) {
            listener.onChanged(switchView.isChecked());
        }
    }

    public void setSwitchChecked(boolean check) {
        // Only a click listener is attached, so setting the state from code does not notify the
        // listener.
        switchView.setChecked(check);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }


    public interface SwitchListener {
        void onChanged(boolean isOn);
    }

    public void setListener(SwitchListener listener) {
        this.listener = listener;
    }
}
