/*
 * Holds a fixed position and a mutable selected flag, which is false until setSelected is called.
 */
package com.weather.forecast;

public class SelectableItem
{
    public boolean selected;
    public final int position;

    public SelectableItem(final int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public int getPosition() {
        return this.position;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }
}
