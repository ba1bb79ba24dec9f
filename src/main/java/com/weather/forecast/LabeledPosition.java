/*
 * Pairs an int position, given at construction, with a label that stays null until setLabel is
 * called.
 */
package com.weather.forecast;

/**
 * This class wraps a position and a label.
 */

public class LabeledPosition {
    public int position;
    public String label;

    public LabeledPosition(int position) {
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
