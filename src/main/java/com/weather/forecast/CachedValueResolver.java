/*
 * Reads a value from the context on the first request and returns the stored result on every later
 * request.
 */
package com.weather.forecast;

import android.content.Context;

public class CachedValueResolver implements ValueResolver {

    public final Context context;
    public String cachedValue;
    /**
     * The read is tracked apart from the value, so a null result is cached too and the read is not
     * repeated.
     */
    public boolean calculated = false;

    public CachedValueResolver(Context context) {
        this.context = context;
    }

    /**
     * Reads the value once and caches it.
     *
     * @return the cached value, or null.
     */
    @Override
    public String resolveValue() {
        if (!calculated) {
            cachedValue = ContextReader.readValue(context);
            calculated = true;
        }
        if (null != cachedValue) {
            return cachedValue;
        } else {
            return null;
        }
    }
}
