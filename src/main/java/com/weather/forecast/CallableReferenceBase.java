/*
 * Base for callable references that hold a bound receiver or NO_RECEIVER, plus an owner class,
 * name, signature and top-level flag, all fixed at construction. getReflected builds the reflected
 * form once through the subclass's computeReflected and caches it in a transient field, so it is
 * rebuilt after deserialization. reflectOrThrow throws when the reflected form is this same
 * object.
 */
package com.weather.forecast;

import java.io.Serializable;

public abstract class CallableReferenceBase implements KCallable, Serializable {
    /**
     * Shared sentinel for an unbound reference, compared by identity.
     */
    public static final Object NO_RECEIVER = NoReceiver.getInstance();

    public static class NoReceiver implements Serializable {

        public static final NoReceiver instance = new NoReceiver();

        public static NoReceiver getInstance() {
            return instance;
        }

        // Keeps the single instance when deserialized
        private Object readResolve() {
            return instance;
        }
    }

    /**
     * The receiver bound to this reference, or NO_RECEIVER.
     */
    public final Object receiver;

    public final Class owner;

    public final String name;

    public final String signature;

    public final boolean isTopLevel;

    public CallableReferenceBase() {
        this(NO_RECEIVER);
    }

    public CallableReferenceBase(Object receiver) {
        // The shorter constructors leave owner, name and signature null, so getOwnerClass returns
        // null for references built with them.
        this(receiver, null, null, null, false);
    }

    public CallableReferenceBase(
            Object receiver,
            Class owner,
            String name,
            String signature,
            boolean isTopLevel
    ) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public Object getBoundReceiver() {
        return receiver;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Transient, so it is not serialized. It is null again after deserialization until
     * getReflected refills it.
     */
    public transient KCallable reflectionCache;

    @Override
    public KCallable getReflected() {
        // The field is read once into a local, so the null check and the return use the same
        // value.
        KCallable result = reflectionCache;
        if (result == null) {
            result = computeReflected();
            reflectionCache = result;
        }
        return result;
    }

    public abstract KCallable computeReflected();

    @Override
    public OwnerReference getOwnerClass() {
        if (owner == null) return null;
        // Top-level owners are wrapped by propertyOf and all other owners by classOf.
        return isTopLevel ? Reflection.propertyOf(owner) : Reflection.classOf(owner);
    }

    @Override
    public KCallable reflectOrThrow() {
        KCallable callable = getReflected();
        // A reflected form equal to this object means there is no separate reflected callable to
        // return.
        if (callable == this) {
            throw new ReflectionNotSupportedError();
        }
        return callable;
    }

}
