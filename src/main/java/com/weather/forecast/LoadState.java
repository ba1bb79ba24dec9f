/*
 * Enumerates three load states: failed, close and loading.
 */
package com.weather.forecast;

public enum LoadState {
    FAILED, CLOSE, LOADING
}
