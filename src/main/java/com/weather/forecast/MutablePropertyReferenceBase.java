/*
 * Property-reference base that passes every constructor argument straight to
 * PropertyReferenceBase.
 */
package com.weather.forecast;

public abstract class MutablePropertyReferenceBase extends PropertyReferenceBase implements PropertyHandle {
    public MutablePropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver,owner,name,signature,flags);
    }
}
