/*
 * Step start and step end hooks whose bodies are empty, so calls to them have no effect.
 */
package com.weather.forecast;

/**
 * No-op step hooks.
 */
public class StepTracker {
    public static void onStepStart(int step) {
        
    }

    public static void onStepEnd(int step) {
        
    }
}
