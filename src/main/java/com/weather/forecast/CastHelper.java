/*
 * Cast helpers that throw ClassCastException after passing its stack trace through
 * ConfigComparator.sanitizeStackTrace with this class name. castToMutableMap rejects objects
 * marked ReadOnlyMapMarker before the plain Map cast, so such a map fails even though it is a Map.
 */
package com.weather.forecast;

import java.util.Map;

public class CastHelper {
    public static <T extends Throwable> T addTrace(T throwable) {
        ConfigComparator.sanitizeStackTrace(throwable, CastHelper.class.getName());
        return throwable;
    }

    /**
     * Declared to return the exception so callers can write throw rethrowCast(...), but it always
     * throws before returning.
     */
    public static ClassCastException rethrowCast(ClassCastException castException) {
        throw addTrace(castException);
    }

    public static Map castToMap(Object thisObject) {
        try {
            return (Map) thisObject;
        } catch (ClassCastException castException) {
            throw rethrowCast(castException);
        }
    }

    public static void throwCastError(Object thisObject, String className) {
        // The message names the runtime class, e.g. "java.util.HashMap cannot be cast to
        // kotlin.collections.MutableMap", or uses "null" for a null object.
        String actualClassName = thisObject == null ? "null" : thisObject.getClass().getName();
        throwClassCast(actualClassName + " cannot be cast to " + className);
    }

    public static void throwClassCast(String message) {
        throw rethrowCast(new ClassCastException(message));
    }

    public static Map castToMutableMap(Object thisObject) {
        // Special case for read-only maps
        if (thisObject instanceof ReadOnlyMapMarker) {
            throwCastError(thisObject, "kotlin.collections.MutableMap");
        }
        return castToMap(thisObject);
    }
}
