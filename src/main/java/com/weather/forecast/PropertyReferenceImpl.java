/*
 * Property reference whose getValue delegates to get. Its getter comes from the reflected form
 * returned by getReflected2, cast to KProperty. computeReflected calls Reflection.asProperty and
 * returns this reference itself.
 */
package com.weather.forecast;

public abstract class PropertyReferenceImpl extends MutablePropertyReferenceBase implements KProperty {
    public PropertyReferenceImpl(
            Object obj,
            Class owner,
            String name,
            String signature,
            int flags
    ) {
        // PropertyReference's version argument arrives here as flags.
        super(obj, owner, name, signature, flags);
    }

    @Override
    public KPropertyBase.Getter getGetter() {
        return ((KProperty) getReflected2()).getGetter();
    }

    @Override
    public KCallable computeReflected() {
        Reflection.asProperty(this);
        return this;
    }

    @Override
    public Object getValue() {
        return get();
    }
}
