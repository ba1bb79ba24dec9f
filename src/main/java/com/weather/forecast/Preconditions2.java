/*
 * Thin null checks built on Objects.requireNonNull that return their argument, so they can wrap an
 * expression inline.
 */
package com.weather.forecast;

import java.util.Objects;

public final class Preconditions2 {

  // 检查object对象是否为null
  public static <T> T checkNotNull(T object) {
    return Objects.requireNonNull(object);
  }

  /**
   * Throws IllegalStateException naming the class, for example "java.lang.String must be set" for
   * String.class, and returns nothing when the reference is set.
   */
  public static <T> void checkSet(T reference, Class<T> paramClass) {
    if (reference == null) {
      throw new IllegalStateException(paramClass.getCanonicalName() + " must be set");
    }
  }

  public static <T> T checkNotNullWithMessage(T object, String message) {
    return Objects.requireNonNull(object, message);
  }
}
