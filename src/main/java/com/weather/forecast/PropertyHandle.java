package com.weather.forecast;

/** A property reference: reads the property's value; compute() gives its reflected form. */
public interface PropertyHandle<T> extends ReflectedCallable, CallableHandle {
    Object get();

    default ReflectedCallable compute() {
        return (ReflectedCallable) getReflected();
    }
}
