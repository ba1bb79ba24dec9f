/*
 * Holds a list row with a title and a radio group. bindOptions clears the group and adds one radio
 * button per string through createOption, which gives the buttons ids counting up from nextId.
 * nextId goes back to 0 after each fill, so each bind produces ids 0, 1, 2 and so on.
 */
package com.weather.forecast;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

public class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final RadioGroup optionGroup;
    /**
     * The id for the next button created. bindOptions resets it to 0 after filling the group.
     */
    public int nextId = 0;
    public final Context context;

    public OptionViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.lh);
        optionGroup = itemView.findViewById(R.id.sg);
        context = itemView.getContext();
    }

    public void bindOptions(String[] options) {
        // Clears earlier buttons so a recycled holder does not keep the previous row's options.
        if (optionGroup.getChildCount() != 0) {
            optionGroup.removeAllViews();
        }
        for (String option : options) {
            optionGroup.addView(createOption(option));
        }
        // For options {"A", "B", "C"}, the buttons get ids 0, 1 and 2, and nextId ends at 3 before
        // this reset. Calls to createOption outside bindOptions continue the count from the
        // current value.
        nextId = 0;
    }

    public RadioGroup getOptionGroup() {
        return optionGroup;
    }

    public final RadioButton createOption(String title) {
        RadioButton optionButton = new RadioButton(context);
        optionButton.setButtonDrawable(R.drawable.ff);
        optionButton.setId(nextId);
        optionButton.setTextColor(ContextCompat.getColor(context, R.color.cx));
        optionButton.setTextSize(15);
        int padding = UnitConverter.dpToPx(itemView.getContext(), 10.0F);
        // The left padding is 5 raw pixels, while the other three sides use 10dp converted to
        // pixels.
        optionButton.setPadding(5, padding, padding, padding);
        optionButton.setText(title);
        // Each button is created checked. Adding a checked button to a RadioGroup unchecks the
        // previous one, so after a bind the last option is selected.
        optionButton.setChecked(true);
        nextId++;
        return optionButton;
    }

    public void setTitleRes(int titleRes) {
        titleView.setText(titleRes);
    }
}
