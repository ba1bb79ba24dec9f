/*
 * Runs a function repeatedly, passing each result to a RetryStrategy that supplies the next input,
 * and returns the last result.
 */
package com.weather.forecast;

public final class RetryHelper {
    public static <TInput, TResult, TException extends Throwable> TResult retry(
            int maxattempts,
            TInput input,
            ThrowingFunction<TInput, TResult, TException> fn,
            RetryStrategy<TInput, TResult> cont) {
        // A count below 1 still makes exactly one call. For example, 3 with a strategy that never
        // returns null calls fn three times, and a null input from the strategy ends the loop
        // early.
        if (maxattempts < 1) {
            return fn.apply(input);
        }

        do {
            TResult result = fn.apply(input);
            input = cont.next(input, result);

            if (input == null) {
                return result;
            }

            if (--maxattempts < 1) {
                return result;
            }
        } while (true);
    }
}
