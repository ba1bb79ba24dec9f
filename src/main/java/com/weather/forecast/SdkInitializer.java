package com.weather.forecast;

/**
 * Starts the app-links SDK before DeepLinkHelper fetches a deferred link: setEnabled turns on
 * auto-initialisation, and initialize then marks the SDK initialised (only when enabled).
 */
public class SdkInitializer {
    public static volatile boolean enabled;
    public static volatile boolean initialized;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void initialize() {
        if (enabled) {
            initialized = true;
        }
    }
}
