/*
 * Contract for something that reports active and enabled state and can be shown or hidden.
 */
package com.weather.forecast;

public interface Toggleable {
    boolean isActive();

    boolean isEnabled();

    void hide();

    void setVisible(boolean z);
}
