package com.weather.forecast;

/** Registers a delegated property's reference with the reflection factory. */
public class PropertyReflection {
    public static PropertyValueHandle registerProperty(FunctionReferenceBase reference) {
        return Reflection.functionRef(reference);
    }
}
