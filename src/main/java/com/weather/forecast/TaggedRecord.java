/*
 * Pairs a SettingPosition item with an int position. Both are fixed at construction and read
 * through getters.
 */
package com.weather.forecast;

public class TaggedRecord {
    public final int position;
    public final SettingPosition item;

    public TaggedRecord(SettingPosition item, int position) {
        this.item = item;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public SettingPosition getItem() {
        return item;
    }
}
