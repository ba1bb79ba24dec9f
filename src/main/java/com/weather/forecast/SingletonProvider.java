/*
 * Wraps a provider so its value is computed at most once and then shared, using double-checked
 * locking on volatile fields. After the first computation the delegate is dropped, and a null
 * result is cached like any other.
 */
package com.weather.forecast;

public final class SingletonProvider<T> implements ValueProvider<T> {
  /**
   * The sentinel is distinct from null, so a provider that returns null is still treated as
   * initialised.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile ValueProvider<T> provider;
  public volatile Object instance = UNINITIALIZED;

  public SingletonProvider(ValueProvider<T> provider) {
    this.provider = provider;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    T result = (T) instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = (T) instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // The lock is reentrant, so a delegate that calls back into this get on the same thread
          // may already have set instance. In that case the outer call throws unless both results
          // are the same object.
          checkReentrant(instance, result);
          instance = result;
          // Null out the reference to the provider. We are never going to need it again, so we
          // can make it eligible for GC.
          provider = null;
        }
      }
    }
    return result;
  }

  public static Object checkReentrant(Object oldValue, Object newValue) {
    if (oldValue != UNINITIALIZED && oldValue != newValue) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + oldValue
              + " & "
              + newValue
              + ". "
              + "This is likely due to a circular dependency.");
    } else {
      return newValue;
    }
  }

  /**
   * Returns an existing SingletonProvider unchanged to avoid double wrapping; a null delegate
   * throws NullPointerException.
   */
  public static <P extends ValueProvider<T>, T> ValueProvider<T> of(P delegate) {
    Preconditions2.checkNotNull(delegate);
    if (delegate instanceof SingletonProvider) {
      return delegate;
    }
    return new SingletonProvider<>(delegate);
  }
}
