/*
 * Provider that returns the same instance on every get.
 */
package com.weather.forecast;

public final class ConstantFactory<T> implements ProviderFactory<T> {
  public final T instance;

  public ConstantFactory(T instance) {
    this.instance = instance;
  }

  @Override
  public T get() {
    return instance;
  }

  /**
   * of rejects null with NullPointerException, while the constructor itself accepts null.
   */
  public static <T> ProviderFactory<T> of(T instance) {
    return new ConstantFactory<>(
        Preconditions2.checkNotNullWithMessage(instance, "instance cannot be null"));
  }
}
