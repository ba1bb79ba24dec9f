/*
 * Carries a type code and a level fixed at construction, plus text that setText can replace later.
 */
package com.weather.forecast;

public class ItemInfo {

    public final int typeCode;
    public final int level;
    public String text;

    public ItemInfo(int t, int l, String text) {
        typeCode = t;
        level = l;
        this.text = text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getText() {
        return text;
    }

    public int getLevel() {
        return level;
    }
}
