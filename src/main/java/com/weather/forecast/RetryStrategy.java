package com.weather.forecast;

import androidx.annotation.Nullable;

/**
 * A function used with {@link RetryHelper#retry}, which returns a new input to be used
 * for a subsequent retry.
 */
public interface RetryStrategy<TInput, TResult> {
  /**
   * @return the input to use for the next attempt or <code>null</code> if no more attempts are to occur.
   */
  @Nullable
  TInput next(TInput input, TResult result);
}
