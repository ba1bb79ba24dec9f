/*
 * Property-reference base that also exposes a setter. getSetter delegates to the object from
 * getReflected2, computeReflected registers this through Reflection.functionRef and returns
 * itself, and invoke returns get().
 */
package com.weather.forecast;

public abstract class FunctionReferenceBase extends PropertyReferenceBase implements PropertyValueHandle {
    public FunctionReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public PropertyValueHandle.Accessor getSetter() {
        return ((PropertyValueHandle) getReflected2()).getSetter();
    }

    @Override
    public ReflectedCallable computeReflected() {
        Reflection.functionRef(this);
        return this;
    }

    @Override
    public Object invoke() {
        return get();
    }
}
