/*
 * Unbound property reference that passes NO_RECEIVER up and reads its value by invoking its getter
 * with no arguments.
 */
package com.weather.forecast;

public class PropertyReference extends PropertyReferenceImpl {
    public PropertyReference(Class owner, String name, String signature, int version) {
        super(NO_RECEIVER, owner, name, signature, version);
    }

    @Override
    public Object get() {
        return getGetter().invoke();
    }
}
