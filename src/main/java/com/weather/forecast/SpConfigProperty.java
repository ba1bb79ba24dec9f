/*
 * Property reference whose get returns getSetter().currentValue(); DomainConfig registers one as
 * its spConfig handle.
 */
package com.weather.forecast;

public class SpConfigProperty extends FunctionReferenceBase {
    public SpConfigProperty(Class owner, String name, String signature, int flags) {
        super(CallableReferenceBase.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get() {
        return getSetter().currentValue();
    }
}
