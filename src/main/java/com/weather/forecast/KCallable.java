package com.weather.forecast;

/** A callable (function or property) reference: its name, owner and reflected form. */
public interface KCallable {
    String getName();

    KCallable getReflected();

    OwnerReference getOwnerClass();

    KCallable reflectOrThrow();
}
