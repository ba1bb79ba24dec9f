package com.weather.forecast;

/** The reference of a local delegated property ("<v#0>"); a local has no value to read through it. */
public class LocalPropertyRef extends MutablePropertyReferenceBase {
    public LocalPropertyRef(Class owner, String name, String signature, int flags) {
        super(NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public KCallable computeReflected() {
        return this;
    }

    @Override
    public Object get() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }
}
