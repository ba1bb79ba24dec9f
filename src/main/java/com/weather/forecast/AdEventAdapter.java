/*
 * Base for ad event handlers: subclasses must implement bind, and each event callback does nothing
 * unless overridden.
 */
package com.weather.forecast;

public abstract class AdEventAdapter {

    public abstract void bind(AdHolder holder);
    public void onLoaded(){}
    public void onFailed(){}
    public void onShown(){}
    public void onClicked(){}
    public void onClosed(){}
}
