/*
 * Base for property references whose identity is the owner class, name, signature and bound
 * receiver.
 */
package com.weather.forecast;

/**
 * 属性引用的基类
 */
public abstract class PropertyReferenceBase extends CallableReferenceBase implements PropertyHandle {

    public PropertyReferenceBase() {
        super();
    }

    public PropertyReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        // Only the lowest bit of flags reaches the superclass, as a boolean, e.g. flags 3 gives
        // true and flags 2 gives false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }


    public PropertyHandle getReflected2() {
        return (PropertyHandle) super.getReflected();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other instanceof PropertyReferenceBase) {
            PropertyReferenceBase p = (PropertyReferenceBase) other;
            // Owner, name and signature must match, and the bound receivers must be equal by
            // ConfigComparator.areEqual. Any other PropertyHandle is compared with the computed
            // reflected object.
            return getOwnerClass().equals(p.getOwnerClass()) && getName().equals(p.getName()) && getSignature().equals(p.getSignature()) && ConfigComparator.areEqual(getBoundReceiver(), p.getBoundReceiver());
        }
        if (other instanceof PropertyHandle) {
            return other.equals(compute());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The receiver is left out of the hash; equal objects still hash alike because equality
        // also needs equal owner, name and signature.
        return (getOwnerClass().hashCode() * 31 + getName().hashCode()) * 31 + getSignature().hashCode();
    }

    @Override
    public String toString() {
        ReflectedCallable reflected = compute();
        if (reflected != this) {
            return reflected.toString();
        }
        // Reached when compute returns this object itself.
        return "property " + getName() + " (Kotlin reflection is not available)";
    }
}
