/*
 * Function type that RetryHelper.retry calls once per attempt, mapping an input to a result.
 */
package com.weather.forecast;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {
  TResult apply(TInput input);
}
