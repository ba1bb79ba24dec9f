package com.weather.forecast;

/**
 * Provides a value on each get(); SingletonProvider caches one, ConstantFactory holds one.
 */
public interface ValueProvider<T> extends Supplier<T> {
}
