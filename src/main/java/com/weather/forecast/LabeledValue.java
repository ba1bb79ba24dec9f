/*
 * Pairs an int code, fixed once by the constructor, with a label that stays null until setLabel is
 * called and may be replaced any number of times after that.
 */
package com.weather.forecast;

public class LabeledValue {
    public String label;
    public final int code;

    public LabeledValue(int code) {
        this.code = code;
    }

    public String getLabel() {
        return this.label;
    }

    public int getCode() {
        return this.code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
