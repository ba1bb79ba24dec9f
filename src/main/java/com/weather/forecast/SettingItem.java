/*
 * Describes one settings row: a title string resource, the view type that picks its holder, the
 * setting it controls, and, for choice rows, the option labels.
 */
package com.weather.forecast;

public class SettingItem {
    public final int titleResId;
    public final int viewType;
    public final SettingPosition position;
    public String[] options;

    public SettingItem(int titleResId, int viewType, SettingPosition position, String... options) {
        this.titleResId = titleResId;
        this.viewType = viewType;
        this.options = options;
        this.position = position;
    }

    /**
     * Leaves options null, so option rows must use the varargs constructor, because binding reads
     * options.length.
     */
    public SettingItem(int titleResId, int viewType, SettingPosition position) {
        this.titleResId = titleResId;
        this.viewType = viewType;
        this.position = position;
    }

    public int getViewType() {
        return viewType;
    }

    public String[] getOptions() {
        return options;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public SettingPosition getPosition() {
        return position;
    }
}
