/*
 * Carries a single LoadState value, fixed when the holder is constructed.
 */
package com.weather.forecast;

public class StateHolder {
    public final LoadState state;

    public StateHolder(LoadState state) {
        this.state = state;
    }

    public LoadState getState() {
        return state;
    }
}
